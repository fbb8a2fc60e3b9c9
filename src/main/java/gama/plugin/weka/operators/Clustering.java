/*
 * Groups entities with a Weka clusterer chosen by name. It reuses Classifying to build an
 * all-numeric dataset with no class and to turn options into flags, and each wrapper only names
 * the algorithm.
 */
package gama.plugin.weka.operators;

import java.util.*;

import gama.api.IScope;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.api.types.misc.IContainer;
import weka.clusterers.*;
import weka.core.Instances;

public class Clustering {

	public static IList primClusteringSimpleKMeans(IScope scope, IContainer entities, IList attributes, IMap options) {
		return cluster("SimpleKMeans", entities, attributes, options);
	}

	public static IList primClusteringFarthestFirst(IScope scope, IContainer entities, IList attributes, IMap options) {
		return cluster("FarthestFirst", entities, attributes, options);
	}

	public static IList primClusteringCobweb(IScope scope, IContainer entities, IList attributes, IMap options) {
		return cluster("Cobweb", entities, attributes, options);
	}

	public static IList primClusteringXMeans(IScope scope, IContainer entities, IList attributes, IMap options) {
		return cluster("XMeans", entities, attributes, options);
	}

	public static IList primClusteringDBScan(IScope scope, IContainer entities, IList attributes, IMap options) {
		return cluster("DBSCAN", entities, attributes, options);
	}

	public static IList primClusteringEM(IScope scope, IContainer entities, IList attributes, IMap options) {
		return cluster("EM", entities, attributes, options);
	}

	static IList cluster(String name, IContainer entities, IList attributes, IMap options) {
		Instances data = Classifying.data(entities, attributes, Map.of());
		try {
			Clusterer clusterer = AbstractClusterer.forName("weka.clusterers." + name, Classifying.options(options));
			clusterer.buildClusterer(data);
			IList<IList> clusters = new IList<>(List.of());
			// There is one empty list for each cluster the model reports, indexed by cluster
			// number.
			for (int i = 0; i < clusterer.numberOfClusters(); i++) clusters.add(new IList<>(List.of()));
			int i = 0;
			// Entities are walked in the order in which data added them, so the i-th row belongs
			// to the i-th entity.
			for (Object entity : entities) {
				try {
					// An entity whose row cannot be assigned is left out, so the lists may hold
					// fewer entities than were given.
					clusters.get(clusterer.clusterInstance(data.instance(i++))).add(entity);
				} catch (Exception noise) {
					// DBSCAN's noise joins no cluster
				}
			}
			return clusters;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
