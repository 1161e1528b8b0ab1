package unnamed;

/**
 * Tag taken by the public constructors of StateTransform and StateBlockTransform; never read.
 */
public final class CipherParams {
}
