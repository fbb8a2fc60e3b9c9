/*
 * Casting returns the value itself when it is a classifier and null otherwise.
 */
package gama.plugin.weka.types;

import gama.api.IScope;
import gama.api.types.GamaType;

public class GamaClassifierType extends GamaType {

	public GamaClassifierType(Object typesManager) {}

	public GamaClassifier cast(IScope scope, Object value) {
		return value instanceof GamaClassifier classifier ? classifier : null;
	}
}
