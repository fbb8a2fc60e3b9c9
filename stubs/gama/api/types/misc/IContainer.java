package gama.api.types.misc;

/** Stand-in for the host's container. */
public interface IContainer<T> extends Iterable<T> {}
