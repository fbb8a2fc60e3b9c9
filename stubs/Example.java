import static gama.api.additions.AbstractGamlAdditions.run;

import java.util.*;

import gama.api.kernel.agent.IAgent;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gaml.additions.weka.GamlAdditions;

/** Stand-in for the host: loads the plug-in and calls its operators as a model would. */
public class Example {

	public static void main(String[] args) throws Exception {
		new GamlAdditions().initialize();
		IList<IAgent> trees = new IList<>(List.of());
		for (int height : List.of(2, 3, 4, 30, 31, 32))
			trees.add(Map.of("height", height, "kind", height < 9 ? "shrub" : "oak")::get);
		IList<String> height = new IList<>(List.of("height"));
		IMap<?, ?> none = new IMap<>(Map.of());
		Object j48 = run("train_j48", trees, height, "kind", new IMap<>(Map.of("kind", List.of("shrub", "oak"))), none);
		System.out.println("height 32: " + run("classify", j48, trees.get(5)) + ", height 3: "
				+ run("classify", j48, new IMap<>(Map.of("height", 3))));
		for (List<IAgent> cluster : (List<List<IAgent>>) run("clustering_simple_kmeans", trees, height, none))
			System.out.println("cluster: " + cluster.stream().map(tree -> tree.getAttribute("height")).toList());
	}
}
