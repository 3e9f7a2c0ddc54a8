// Stand-in for the device's bass boost and virtualizer, for the tests and the start (it needs
// Robolectric): their strength starts at 0 and keeps what is set, as a 16-bit value.
package devicemedia;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Virtualizer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.util.Optional;

public class ShadowDeviceStrengthEffects {

    // PARAM_STRENGTH is 1 for both effects; Robolectric's default answer is 32 bits wide.
    static Optional<ByteBuffer> strength(ByteBuffer param) {
        return param.remaining() == 4 && AudioEffect.byteArrayToInt(param.array()) == BassBoost.PARAM_STRENGTH
                ? Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)))
                : Optional.<ByteBuffer>empty();
    }

    @Implements(BassBoost.class)
    public static class ShadowBassBoost extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            return strength(param);
        }
    }

    @Implements(Virtualizer.class)
    public static class ShadowVirtualizer extends ShadowAudioEffect {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
            return strength(param);
        }
    }
}
