package gama.api.additions;

import java.lang.reflect.Method;
import java.util.*;
import java.util.function.BiFunction;

import gama.api.IScope;
import gama.api.kernel.agent.IAgent;
import gama.api.types.GamaType;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.api.types.misc.IContainer;

/** Stand-in for the host: keeps types and operators, and runs them as a model would. */
public abstract class AbstractGamlAdditions {

	protected static final Class<?> SC = IScope.class, IC = IContainer.class, LI = IList.class, S = String.class,
			GM = IMap.class, IA = IAgent.class;
	protected static final int[] AI = {};
	protected static final boolean F = false;
	public static final Map<String, GamaType> TM = new HashMap<>();
	static final Map<String, Map<Method, BiFunction<IScope, Object[], Object>>> OPERATORS = new HashMap<>();

	public abstract void initialize() throws NoSuchMethodException;

	protected String[] S(String[] names) {
		return names;
	}

	protected void _type(String name, GamaType type, Class<?> support) {
		TM.put(name, type);
	}

	protected void _operator(String[] names, Method method, Object other, int[] ints, Class<?> returns, boolean flag,
			int i1, int i2, int i3, int i4, BiFunction<IScope, Object[], Object> helper, boolean lastFlag) {
		for (String name : names) OPERATORS.computeIfAbsent(name, k -> new LinkedHashMap<>()).put(method, helper);
	}

	public static Object run(String name, Object... args) {
		for (var operator : OPERATORS.get(name).entrySet()) {
			Class<?>[] types = operator.getKey().getParameterTypes();
			boolean takes = types.length == args.length + 1;
			for (int i = 0; takes && i < args.length; i++) takes = types[i + 1].isInstance(args[i]);
			if (takes) return operator.getValue().apply(null, args);
		}
		throw new IllegalArgumentException(name);
	}
}
