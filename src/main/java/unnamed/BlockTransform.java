package unnamed;

/**
 * One step over a block; the three state transforms do all their work on their zzf instead.
 */
public interface BlockTransform {

    /**
     * The method returns nothing, so any result must land in out or in the implementation's own
     * state.
     */
    void processBlock(byte[] in, byte[] out);
}
