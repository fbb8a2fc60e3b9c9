/*
 * Trains Weka classifiers on the attributes of agents or maps and labels new ones with them. Each
 * public builder names a learner under weka.classifiers and passes it to train, which builds a
 * dataset through data and instance, turns any option map into flags and fits the model. The
 * dataset is kept with the model so that classifying rebuilds an instance on the same header,
 * where the target always sits last.
 */
package gama.plugin.weka.operators;

import java.util.*;

import gama.api.IScope;
import gama.api.kernel.agent.IAgent;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.api.types.misc.IContainer;
import gama.plugin.weka.types.GamaClassifier;
import weka.classifiers.Classifier;
import weka.core.*;

public class Classifying {

	/**
	 * These six builders pass no options, so the learner trains with its defaults; the five after
	 * them pass the caller's map on.
	 */
	public static GamaClassifier primBuildREPTREEClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal) {
		return train("trees.REPTree", entities, attributes, target, nominal, Map.of());
	}

	public static GamaClassifier primBuildBNClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal) {
		return train("bayes.BayesNet", entities, attributes, target, nominal, Map.of());
	}

	public static GamaClassifier primBuildRandomForestClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal) {
		return train("trees.RandomForest", entities, attributes, target, nominal, Map.of());
	}

	public static GamaClassifier primBuildRBFNetworkClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal) {
		return train("functions.RBFNetwork", entities, attributes, target, nominal, Map.of());
	}

	public static GamaClassifier primBuildSMORegClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal) {
		return train("functions.SMOreg", entities, attributes, target, nominal, Map.of());
	}

	public static GamaClassifier primBuildGaussianProcessesClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal) {
		return train("functions.GaussianProcesses", entities, attributes, target, nominal, Map.of());
	}

	public static GamaClassifier primBuildJRIPClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal, IMap options) {
		return train("rules.JRip", entities, attributes, target, nominal, options);
	}

	public static GamaClassifier primBuildMLPClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal, IMap options) {
		return train("functions.MultilayerPerceptron", entities, attributes, target, nominal, options);
	}

	public static GamaClassifier primBuildJ48Classifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal, IMap options) {
		return train("trees.J48", entities, attributes, target, nominal, options);
	}

	public static GamaClassifier primBuildSMOClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal, IMap options) {
		return train("functions.SMO", entities, attributes, target, nominal, options);
	}

	public static GamaClassifier primBuildCHAIDClassifier(IScope scope, IContainer entities, IList attributes,
			String target, IMap nominal, IMap options) {
		return train("trees.CHAID", entities, attributes, target, nominal, options);
	}

	public static String primClassify(IScope scope, GamaClassifier classifier, IMap entity) {
		// The map's get serves as getAttribute, so a missing key reads as null and leaves that
		// field missing.
		return primClassify(scope, classifier, entity::get);
	}

	public static String primClassify(IScope scope, GamaClassifier classifier, IAgent entity) {
		Instance instance = instance(entity, classifier.data());
		// The class value is cleared so that it is predicted rather than read from the entity.
		instance.setClassMissing();
		try {
			double value = classifier.classifier().classifyInstance(instance);
			// A nominal class gives a label index, which is mapped back to its name; a numeric
			// class comes back as text, so 4.2 becomes "4.2".
			return instance.classAttribute().isNominal() ? instance.classAttribute().value((int) value) : "" + value;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static GamaClassifier train(String learner, IContainer entities, List attributes, String target, Map nominal,
			Map options) {
		// The target goes after the attributes, so with attributes [x, y] and target kind the
		// class index set below is 2.
		List<String> names = new ArrayList<>(attributes);
		names.add(target);
		Instances data = data(entities, names, nominal);
		data.setClassIndex(attributes.size());
		try {
			// Failures while loading or building, such as a learner refusing a numeric class, come
			// out as a RuntimeException whose message carries the cause's text.
			Classifier classifier = Classifier.forName("weka.classifiers." + learner, options(options));
			classifier.buildClassifier(data);
			return new GamaClassifier(classifier, data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static String[] options(Map<?, ?> options) {
		List<String> words = new ArrayList<>();
		// Each key becomes a flag, and a Boolean true adds only the flag, so {C: 0.25, U: true}
		// gives -C 0.25 -U, in the map's iteration order.
		options.forEach((key, value) -> {
			words.add("-" + key);
			if (!Boolean.TRUE.equals(value)) words.add("" + value);
		});
		return words.toArray(new String[0]);
	}

	static Instances data(IContainer entities, List<String> names, Map<String, List<?>> nominal) {
		FastVector attributes = new FastVector();
		for (String name : names) {
			FastVector labels = new FastVector();
			// A name that appears in the nominal map becomes a nominal attribute whose labels are
			// taken as text, and any other name becomes numeric.
			for (Object label : nominal.getOrDefault(name, List.of())) labels.addElement("" + label);
			attributes.addElement(nominal.containsKey(name) ? new Attribute(name, labels) : new Attribute(name));
		}
		Instances data = new Instances("entities", attributes, 0);
		// Agents are read directly and anything else is taken as a map, and rows keep the
		// entities' order.
		for (Object entity : entities) data.add(instance(entity instanceof IAgent agent ? agent : ((Map) entity)::get, data));
		return data;
	}

	static Instance instance(IAgent entity, Instances data) {
		Instance instance = new Instance(data.numAttributes());
		instance.setDataset(data);
		for (int i = 0; i < data.numAttributes(); i++) {
			Object value = entity.getAttribute(data.attribute(i).name());
			// A null value is skipped, which leaves that field missing.
			if (value == null) continue;
			// Nominal values are matched as text against the labels, and any other value must be a
			// Number.
			if (data.attribute(i).isNominal()) instance.setValue(i, "" + value);
			else instance.setValue(i, ((Number) value).doubleValue());
		}
		return instance;
	}
}
