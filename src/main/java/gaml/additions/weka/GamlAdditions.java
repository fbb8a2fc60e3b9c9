/*
 * Registers a Weka-backed plugin with GAMA by declaring a "classifier" type and a set of operators
 * that train classifiers, classify inputs and cluster data. initialize runs the type registration
 * first, then the operator registrations. Each operator entry pairs a reflective Method for the
 * static method in Classifying or Clustering with a lambda that casts the positional argument
 * array and calls that same method directly.
 */
package gaml.additions.weka;

import gama.api.additions.AbstractGamlAdditions;
import gama.api.kernel.agent.IAgent;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.api.types.misc.IContainer;
import gama.plugin.weka.operators.Classifying;
import gama.plugin.weka.operators.Clustering;
import gama.plugin.weka.types.GamaClassifier;
import gama.plugin.weka.types.GamaClassifierType;

public class GamlAdditions extends AbstractGamlAdditions {

	/**
	 * NoSuchMethodException surfaces here because every operator registration resolves its target
	 * with Class.getMethod, which throws if a listed parameter signature no longer matches the
	 * static method.
	 */
	@Override
	public void initialize() throws SecurityException, NoSuchMethodException {
		initializeType();
		initializeOperator();
	}

	/**
	 * The GamaClassifier type is registered before any operator whose signature names
	 * GamaClassifier as a parameter or result.
	 */
	public void initializeType() {
		_type("classifier", new GamaClassifierType(TM), GamaClassifier.class);

	}

	public void initializeOperator() throws SecurityException, NoSuchMethodException {
		// Each train_ entry passes the getMethod parameter list after the scope as the operator
		// signature, and the lambda must cast args in that same order (args[0] container, args[1]
		// list, args[2] string, args[3] map). A mismatch between the cast and the registered type
		// would throw ClassCastException at call time.
		_operator(S(new String[] { "train_reptree" }),
				Classifying.class.getMethod("primBuildREPTREEClassifier", SC, IC, LI, S, GM),
				null, AI, GamaClassifier.class, F, -13, 5, -13,
				-13, (scope, args) -> Classifying.primBuildREPTREEClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3]),
				F);
		_operator(S(new String[] { "train_bn" }), Classifying.class.getMethod("primBuildBNClassifier", SC, IC, LI, S,
				GM), null, AI, GamaClassifier.class, F, -13, 5, -13, -13,
				(scope, args) -> Classifying.primBuildBNClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3]),
				F);
		// "classify" is registered twice with the same name. This variant's second parameter is a
		// map, and the other one, registered further down, takes an IAgent.
		_operator(S(new String[] { "classify" }),
				Classifying.class.getMethod("primClassify", SC, GamaClassifier.class, GM),
				null, AI, S, F, -13, 5, -13, -13,
				(scope, args) -> Classifying.primClassify(scope, (GamaClassifier) args[0], (IMap) args[1]),
				F);
		// train_jrip, train_mlp, train_j48, train_smo and train_chaid take a second map argument
		// (args[4]), so both their getMethod signature and their lambda carry one more parameter
		// than the other train_ operators.
		_operator(S(new String[] { "train_jrip" }),
				Classifying.class.getMethod("primBuildJRIPClassifier", SC, IC, LI, S, GM, GM),
				null, AI, GamaClassifier.class, F, -13, 5, -13, -13,
				(scope, args) -> Classifying.primBuildJRIPClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3], (IMap) args[4]),
				F);
		_operator(S(new String[] { "train_mlp" }), Classifying.class.getMethod("primBuildMLPClassifier", SC, IC, LI, S,
				GM, GM), null, AI, GamaClassifier.class, F, -13, 5, -13, -13,
				(scope, args) -> Classifying.primBuildMLPClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3], (IMap) args[4]),
				F);
		_operator(S(new String[] { "train_rf" }), Classifying.class
				.getMethod("primBuildRandomForestClassifier", SC, IC, LI, S, GM), null, AI, GamaClassifier.class, F, -13,
				5, -13, -13,
				(scope, args) -> Classifying.primBuildRandomForestClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3]),
				F);
		_operator(S(new String[] { "train_rbf" }), Classifying.class
				.getMethod("primBuildRBFNetworkClassifier", SC, IC, LI, S, GM), null, AI, GamaClassifier.class, F, -13,
				5, -13, -13,
				(scope, args) -> Classifying.primBuildRBFNetworkClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3]),
				F);
		_operator(S(new String[] { "train_j48" }), Classifying.class
				.getMethod("primBuildJ48Classifier", SC, IC, LI, S, GM, GM), null, AI, GamaClassifier.class, F, -13, 5,
				-13, -13,
				(scope, args) -> Classifying.primBuildJ48Classifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3], (IMap) args[4]),
				F);
		// Despite the differing algorithms, this entry and train_gauss return GamaClassifier
		// exactly like the classification trainers, so classify accepts their results.
		_operator(S(new String[] { "train_smo_reg" }),
				Classifying.class.getMethod("primBuildSMORegClassifier", SC, IC, LI, S, GM),
				null, AI, GamaClassifier.class, F, -13, 5, -13, -13,
				(scope, args) -> Classifying.primBuildSMORegClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3]),
				F);
		_operator(S(new String[] { "train_gauss" }), Classifying.class
				.getMethod("primBuildGaussianProcessesClassifier", SC, IC, LI, S, GM), null, AI, GamaClassifier.class, F,
				-13, 5, -13, -13,
				(scope, args) -> Classifying.primBuildGaussianProcessesClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3]),
				F);
		// Second overload of "classify", taking an agent instead of a map. The reflective
		// signature uses the IA token, so this entry stays a separate registration from the map
		// variant.
		_operator(S(new String[] { "classify" }),
				Classifying.class.getMethod("primClassify", SC, GamaClassifier.class, IA),
				null, AI, S, F, -13, 5, -13, -13,
				(scope, args) -> Classifying.primClassify(scope, (GamaClassifier) args[0], (IAgent) args[1]),
				F);
		_operator(S(new String[] { "train_smo" }), Classifying.class.getMethod("primBuildSMOClassifier", SC, IC, LI, S,
				GM, GM), null, AI, GamaClassifier.class, F, -13, 5, -13, -13,
				(scope, args) -> Classifying.primBuildSMOClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3], (IMap) args[4]),
				F);
		_operator(S(new String[] { "train_chaid" }), Classifying.class
				.getMethod("primBuildCHAIDClassifier", SC, IC, LI, S, GM, GM), null, AI, GamaClassifier.class, F, -13, 5,
				-13, -13,
				(scope, args) -> Classifying.primBuildCHAIDClassifier(scope, (IContainer) args[0],
						(IList) args[1], (String) args[2], (IMap) args[3], (IMap) args[4]),
				F);
		// Clustering operators have no string argument: their signature is container, list, map,
		// and the lambda casts only args[0] to args[2]. Their result slot holds the same token
		// used for the list parameter, not GamaClassifier.
		_operator(S(new String[] { "clustering_simple_kmeans" }), Clustering.class
				.getMethod("primClusteringSimpleKMeans", SC, IC, LI, GM), null, AI, LI, F, -13, 5,
				-13, -13,
				(scope, args) -> Clustering.primClusteringSimpleKMeans(scope, (IContainer) args[0],
						(IList) args[1], (IMap) args[2]),
				F);
		_operator(S(new String[] { "clustering_farthestFirst" }), Clustering.class
				.getMethod("primClusteringFarthestFirst", SC, IC, LI, GM), null, AI, LI, F, -13, 5,
				-13, -13,
				(scope, args) -> Clustering.primClusteringFarthestFirst(scope, (IContainer) args[0],
						(IList) args[1], (IMap) args[2]),
				F);
		_operator(S(new String[] { "clustering_cobweb" }),
				Clustering.class.getMethod("primClusteringCobweb", SC, IC, LI, GM), null, AI, LI, F, -13, 5,
				-13, -13,
				(scope, args) -> Clustering.primClusteringCobweb(scope, (IContainer) args[0],
						(IList) args[1], (IMap) args[2]),
				F);
		_operator(S(new String[] { "clustering_xmeans" }),
				Clustering.class.getMethod("primClusteringXMeans", SC, IC, LI, GM), null, AI, LI, F, -13, 5,
				-13, -13,
				(scope, args) -> Clustering.primClusteringXMeans(scope, (IContainer) args[0],
						(IList) args[1], (IMap) args[2]),
				F);
		// As with every clustering entry, the operator name string is the only link to its Method,
		// so renaming it changes the name models must use while the reflective lookup still goes
		// by the Java method name.
		_operator(S(new String[] { "clustering_DBScan" }), Clustering.class
				.getMethod("primClusteringDBScan", SC, IC, LI, GM), null, AI, LI, F, -13, 5,
				-13, -13,
				(scope, args) -> Clustering.primClusteringDBScan(scope, (IContainer) args[0],
						(IList) args[1], (IMap) args[2]),
				F);
		// Last registration. Adding an operator means adding both a getMethod signature and a
		// matching lambda here, since the two are not checked against each other at compile time.
		_operator(S(new String[] { "clustering_em" }),
				Clustering.class.getMethod("primClusteringEM", SC, IC, LI, GM), null, AI, LI, F, -13, 5,
				-13, -13,
				(scope, args) -> Clustering.primClusteringEM(scope, (IContainer) args[0],
						(IList) args[1], (IMap) args[2]),
				F);
	}

}
