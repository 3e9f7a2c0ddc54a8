// Stand-in for the device's equalizer, for the tests and the start (it needs Robolectric): five
// bands with centre frequencies, a -1500..1500 mB level range and three presets with their
// levels. Levels that are set are kept; choosing a preset sets its levels.
package devicemedia;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Optional;

@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {
    public static final short[] LEVEL_RANGE = {-1500, 1500};
    /**
     * Centre frequencies are in milliHertz, as Equalizer reports them; a real device reports its
     * own band count, frequencies and level range rather than these fixed ones.
     */
    public static final int[] CENTER_FREQ = {60000, 230000, 910000, 3600000, 14000000};
    public static final String[] PRESETS = {"Normal", "Rock", "Jazz"};
    public static final short[][] PRESET_LEVELS = {
            {0, 0, 0, 0, 0}, {500, 300, -100, 300, 500}, {400, 200, -200, 200, 500}};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        IntBuffer p = param.duplicate().order(ByteOrder.nativeOrder()).asIntBuffer();
        int index = p.remaining() > 1 ? p.get(1) : 0;
        byte[] value;
        switch (p.get(0)) {
            case Equalizer.PARAM_NUM_BANDS:
                value = AudioEffect.shortToByteArray((short) CENTER_FREQ.length);
                break;
            case Equalizer.PARAM_LEVEL_RANGE:
                value = AudioEffect.concatArrays(AudioEffect.shortToByteArray(LEVEL_RANGE[0]),
                        AudioEffect.shortToByteArray(LEVEL_RANGE[1]));
                break;
            case Equalizer.PARAM_BAND_LEVEL:
                // Every band starts flat at 0 mB until a level or a preset is set.
                value = AudioEffect.shortToByteArray((short) 0);
                break;
            case Equalizer.PARAM_CENTER_FREQ:
                value = AudioEffect.intToByteArray(CENTER_FREQ[index]);
                break;
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                value = AudioEffect.shortToByteArray((short) PRESETS.length);
                break;
            case Equalizer.PARAM_GET_PRESET_NAME:
                value = Arrays.copyOf(PRESETS[index].getBytes(StandardCharsets.ISO_8859_1), PRESETS[index].length() + 1);
                break;
            default:
                return super.getDefaultParameter(param);
        }
        return Optional.of(ByteBuffer.wrap(value));
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int status = super.native_setParameter(psize, param, vsize, value);
        if (status == 0 && AudioEffect.byteArrayToInt(param) == Equalizer.PARAM_CURRENT_PRESET) {
            short[] levels = PRESET_LEVELS[AudioEffect.byteArrayToShort(value)];
            for (int band = 0; band < levels.length; band++) {
                byte[] key = AudioEffect.concatArrays(AudioEffect.intToByteArray(Equalizer.PARAM_BAND_LEVEL),
                        AudioEffect.intToByteArray(band));
                super.native_setParameter(key.length, key, 2, AudioEffect.shortToByteArray(levels[band]));
            }
        }
        return status;
    }
}
