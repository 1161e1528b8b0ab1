package unnamed;

/**
 * Tag taken by the public constructor of BitsliceCipher; never read.
 */
public final class ConstructorTag {
}
