/*
 * Checks the operators on sixteen agents in two well-separated groups. Every trainer must label a
 * map point and an agent correctly, J48 must reject a numeric target, and every clusterer must
 * keep low and high agents apart.
 */
package gama.plugin.weka;

import static gama.api.additions.AbstractGamlAdditions.*;
import static org.junit.Assert.*;

import java.util.*;

import org.junit.Test;

import gama.api.kernel.agent.IAgent;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gaml.additions.weka.GamlAdditions;

public class OperatorsTest {

	IList<IAgent> agents = new IList<>(List.of());
	IList<String> xy = new IList<>(List.of("x", "y"));
	IMap<?, ?> kinds = new IMap<>(Map.of("kind", List.of("low", "high"))), none = new IMap<>(Map.of()),
			low = new IMap<>(Map.of("x", 3, "y", 1));

	public OperatorsTest() throws Exception {
		new GamlAdditions().initialize();
		for (int i = 0; i < 16; i++) {
			// Agent i below 8 gets x = i, y = i % 3 and kind low, and from 8 on it gets x = 100 +
			// i, y = 100 + i % 3 and kind high, with z = x + y.
			int x = i < 8 ? i : 100 + i, y = x - i + i % 3;
			agents.add(Map.of("x", x, "y", y, "z", x + y, "kind", i < 8 ? "low" : "high")::get);
		}
	}

	@Test
	public void trainersClassify() {
		for (String trainer : "reptree bn rf rbf jrip mlp j48 smo chaid".split(" ")) {
			// The first four trainers take no options argument, and the rest take an empty map.
			Object classifier = trainer.matches("reptree|bn|rf|rbf") ? run("train_" + trainer, agents, xy, "kind", kinds)
					: run("train_" + trainer, agents, xy, "kind", kinds, none);
			assertEquals(trainer, "low", run("classify", classifier, low));
			// Agent 12 has x = 112 and y = 100.
			assertEquals(trainer, "high", run("classify", classifier, agents.get(12)));
			assertSame(classifier, TM.get("classifier").cast(null, classifier));
		}
		// Gaussian processes smooth z
		for (String trainer : "train_smo_reg train_gauss".split(" "))
			assertEquals(4, Double.valueOf((String) run("classify", run(trainer, agents, xy, "z", none), low)), 20);
	}

	@Test
	public void j48FailsOnANumericClass() {
		assertTrue(assertThrows(RuntimeException.class, () -> run("train_j48", agents, xy, "z", none, none)).getMessage()
				.contains("Cannot handle numeric class!"));
	}

	@Test
	public void clusterersKeepTheGroupsApart() {
		for (String clusterer : "simple_kmeans farthestFirst cobweb xmeans DBScan em".split(" ")) {
			int count = 0;
			for (List<IAgent> cluster : (List<List<IAgent>>) run("clustering_" + clusterer, agents, xy, none)) {
				count += cluster.size();
				assertTrue(clusterer, cluster.stream().map(agent -> agent.getAttribute("kind")).distinct().count() < 2);
			}
			// All 16 agents must land in some cluster, so none may be dropped as noise.
			assertEquals(clusterer, 16, count);
		}
	}
}
