package gama.api;

/** Stand-in for the host's scope. */
public interface IScope {}
