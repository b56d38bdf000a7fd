package com.calsazo.tutor;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The picture a phone's camera would see of a QR code holding the text, made with ZXing: the code in the middle of a white page. */
final class QrPicture {
	private QrPicture() {
	}

	static File write(String text, File file) throws Exception {
		BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
		BufferedImage picture = new BufferedImage(720, 960, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < picture.getHeight(); y++) {
			for (int x = 0; x < picture.getWidth(); x++) {
				int cx = x - 180, cy = y - 300;
				boolean dark = cx >= 0 && cy >= 0 && cx < 360 && cy < 360 && code.get(cx, cy);
				picture.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
			}
		}
		file.getParentFile().mkdirs();
		ImageIO.write(picture, "png", file);
		return file;
	}
}
