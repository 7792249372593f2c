/*
 * Part of stubs/, a stand-in server for the app's web API and app-data host (no network here).
 * Placeholders: draws the placeholder images it serves at /images/{name}.png (covers, avatars,
 * banners, comic pages): 64x96 PNGs, each one solid shape (a circle or a rectangle) in a colour
 * derived from the name, on a darker background of the opposite hue, so different items differ.
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class Placeholders {

    static final int WIDTH = 64;
    static final int HEIGHT = 96;

    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private Placeholders() {}

    /** The PNG for [name] (letters, digits, '-', '_' and '.'; anything else is refused). */
    static byte[] png(String name) {
        if (!name.matches("[A-Za-z0-9._-]{1,100}")) return null;
        return CACHE.computeIfAbsent(name, Placeholders::draw);
    }

    private static byte[] draw(String name) {
        int hash = name.hashCode() & 0x7fffffff;
        float hue = (hash % 360) / 360f;
        Color shape = Color.getHSBColor(hue, 0.65f, 0.95f);
        Color background = Color.getHSBColor((hue + 0.5f) % 1f, 0.45f, 0.30f);

        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(background);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(shape);
        if ((hash / 360) % 2 == 0) {
            g.fillOval(8, 24, 48, 48);
        } else {
            g.fillRect(12, 20, 40, 56);
        }
        g.dispose();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
