package decoding;

import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.Decoder;
import com.journeyapps.barcodescanner.DecoderFactory;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Map;

/** Decoder factory of both scanners; it hands on to zxing's default factory, all formats. */
public final class ScanDecoderFactory implements DecoderFactory {
    public final int kind;
    public final DecoderFactory delegate = new DefaultDecoderFactory();

    public ScanDecoderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Decoder createDecoder(Map<DecodeHintType, ?> baseHints) {
        // Hints pass through unchanged, so zxing's default factory alone decides the formats and
        // options the decoder uses.
        return this.delegate.createDecoder(baseHints);
    }
}
