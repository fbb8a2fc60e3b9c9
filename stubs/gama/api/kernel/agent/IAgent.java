package gama.api.kernel.agent;

/** Stand-in for the host's agent. */
public interface IAgent {

	Object getAttribute(String name);
}
