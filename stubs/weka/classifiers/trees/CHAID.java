package weka.classifiers.trees;

/** Stand-in for CHAID, which no served package holds: it hands on to J48. */
public class CHAID extends J48 {}
