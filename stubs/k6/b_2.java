// Stand-in for Flutter's image-header listener: decodes into software memory, readable by the engine.
package k6;

import android.graphics.ImageDecoder;

public final class b_2 implements ImageDecoder.OnHeaderDecodedListener {
    public final app.compat.TaggedHandler owner;

    public b_2(app.compat.TaggedHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
