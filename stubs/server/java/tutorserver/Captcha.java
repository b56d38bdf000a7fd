// Part of the replacement backend (stubs/server): image codes. Each request draws a fresh code it
// keeps under a cipher id into a PNG (java.awt, headless); verifycode_image checks the answer.
package tutorserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Captcha {
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    static final class Code {
        final String code;
        final long time;

        Code(String code, long time) {
            this.code = code;
            this.time = time;
        }
    }

    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String lastCipher;

    /** Makes a new code; returns its cipher id. */
    synchronized String create() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        StringBuilder cipher = new StringBuilder();
        for (int i = 0; i < 16; i++) cipher.append(Integer.toHexString(random.nextInt(16)));
        codes.put(cipher.toString(), new Code(code.toString(), System.currentTimeMillis()));
        lastCipher = cipher.toString();
        return lastCipher;
    }

    synchronized String codeFor(String cipher) {
        Code c = codes.get(cipher == null ? lastCipher : cipher);
        return c == null ? null : c.code;
    }

    synchronized String lastCipher() {
        return lastCipher;
    }

    /** One try per code: the code is dropped whatever the answer. */
    synchronized boolean check(String cipher, String answer, boolean ignoreCase, long expireMs) {
        Code c = codes.remove(cipher);
        if (c == null || answer == null) return false;
        if (expireMs > 0 && System.currentTimeMillis() - c.time > expireMs) return false;
        return ignoreCase ? c.code.equalsIgnoreCase(answer.trim()) : c.code.equals(answer.trim());
    }

    byte[] png(String code) throws IOException {
        int w = 120, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(245, 245, 240));
        g.fillRect(0, 0, w, h);
        SecureRandom r = new SecureRandom();
        g.setStroke(new BasicStroke(1.2f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + r.nextInt(80), 150 + r.nextInt(80), 150 + r.nextInt(80)));
            g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(r.nextInt(120), r.nextInt(120), r.nextInt(120)));
            double angle = (r.nextDouble() - 0.5) * 0.5;
            int x = 12 + i * 26, y = 33;
            g.rotate(angle, x, y);
            g.drawString(String.valueOf(code.charAt(i)), x, y);
            g.rotate(-angle, x, y);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
