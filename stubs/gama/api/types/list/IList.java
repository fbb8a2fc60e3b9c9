package gama.api.types.list;

import java.util.*;

import gama.api.types.misc.IContainer;

/** Stand-in for the host's list: here a plain one. */
public class IList<T> extends ArrayList<T> implements IContainer<T> {

	public IList(Collection<? extends T> values) {
		super(values);
	}
}
