package gama.api.types;

import gama.api.IScope;

/** Stand-in for the host's base of types. */
public abstract class GamaType {

	public abstract Object cast(IScope scope, Object value);
}
