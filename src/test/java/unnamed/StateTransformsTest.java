/*
 * Checks three BlockTransform types, StateBlockTransform, StateTransform and BitsliceCipher, by
 * the fields they leave in a zzf state object rather than by any output bytes. Each test fills the
 * state with seeded random ints, runs processBlock with empty or null buffers and compares fields
 * with values rebuilt from other fields. In the first test one state is handed to all three, so
 * each runs on what the ones before it left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.zzf;
import java.lang.reflect.Field;
import java.util.Random;
import org.junit.Test;

public class StateTransformsTest {

    /**
     * Sets every public int field from a Random with a fixed seed, so each test starts from the
     * same values on every run.
     */
    private static zzf randomState(long seed) throws IllegalAccessException {
        Random random = new Random(seed);
        zzf state = new zzf();
        for (Field field : zzf.class.getFields()) {
            field.setInt(state, random.nextInt());
        }
        return state;
    }

    @Test
    public void threeTransformsRewriteOneSharedState() throws Exception {
        zzf s = randomState(1);
        BlockTransform block = new StateBlockTransform(s, new CipherParams());
        BlockTransform round = new StateTransform(s, new CipherParams());
        BlockTransform cipher = new BitsliceCipher(s, new ConstructorTag());

        block.processBlock(new byte[0], new byte[0]);
        assertEquals(s.N & s.F, s.W);
        assertEquals(s.N & s.F, s.bo);

        round.processBlock(new byte[0], new byte[0]);
        assertEquals(s.S, s.aW);

        cipher.processBlock(new byte[0], new byte[0]);
        assertEquals(s.T & ~s.ab, s.cb);
    }

    @Test
    public void stateBlockTransformLeavesValuesBuiltFromNewNAndF() throws Exception {
        zzf s = randomState(2);
        new StateBlockTransform(s, new CipherParams()).processBlock(null, null);
        assertEquals(s.N & ~s.F, s.bt);
        assertEquals(s.N & ~s.F, s.bv);
        assertEquals(s.F ^ s.N, s.aN);
        assertEquals(s.aT ^ (s.c | s.bk), s.ap);
    }

    @Test
    public void stateTransformLeavesSAndAWAsOneValueMaskedByQ() throws Exception {
        zzf s = randomState(3);
        new StateTransform(s, new CipherParams()).processBlock(null, null);
        assertEquals(s.S, s.aW);
        // No bit of S lies outside Q.
        assertEquals(0, s.S & ~s.Q);
        assertEquals(s.Q & (s.cz ^ (s.A & ~s.e)), s.cm);
        assertEquals(s.Q & ~(s.cE ^ (s.A & s.Y)), s.bI);
    }

    @Test
    public void bitsliceCipherLeavesItsLastValuesBuiltFromTAndAb() throws Exception {
        zzf s = randomState(4);
        new BitsliceCipher(s, new ConstructorTag()).processBlock(null, null);
        assertEquals(s.ab & ~s.T, s.aL);
        assertEquals(s.T | s.D, s.aZ);
        assertEquals(s.D ^ (s.ab | s.aZ), s.bj);
    }
}
