/*
 * Shape content stage that maps one Node to another through transform.
 */
package unnamed;

public interface TransformingStage extends ShapeContent {
    Node transform(Node node);
}
