/*
 * Holds a trained classifier together with the dataset whose header later instances are built on.
 */
package gama.plugin.weka.types;

import weka.classifiers.Classifier;
import weka.core.Instances;

public record GamaClassifier(Classifier classifier, Instances data) {}
