// Stand-in for ZBar (ZBarDecoder, a native decoder): hands the decoding on to ZXing core: the crop of the raw luminance bytes is read as a barcode or QR code.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

public class ZBarDecoder {

    /**
     * Decodes the width x height luminance bytes inside the crop (left, top, cropWidth, cropHeight),
     * cut down to the frame; returns the text, or null when nothing is found.
     */
    public String decodeCrop(byte[] data, int width, int height, int left, int top, int cropWidth, int cropHeight) {
        int x = Math.max(0, left);
        int y = Math.max(0, top);
        int w = Math.min(cropWidth, width - x);
        int h = Math.min(cropHeight, height - y);
        if (data == null || w <= 0 || h <= 0 || data.length < width * height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, x, y, w, h, false);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
