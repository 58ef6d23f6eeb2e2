// Stand-in for Minecraft's GuiGraphicsExtractor: draws into an image, textures from the classpath.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    public final List<Identifier> textures = new ArrayList<>();

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
    }

    /**
     * The pipeline is ignored here and the texture is read from the classpath again on each call.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
                     int textureWidth, int textureHeight) {
        BufferedImage sheet;
        try (InputStream in = GuiGraphicsExtractor.class.getResourceAsStream("/assets/" + texture.getNamespace() + "/" + texture.getPath())) {
            // A missing texture throws here, where Minecraft draws its missing-texture pattern
            // instead.
            if (in == null) throw new IllegalStateException("Missing texture " + texture);
            sheet = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        float sx = (float) sheet.getWidth() / textureWidth;
        float sy = (float) sheet.getHeight() / textureHeight;
        Graphics2D graphics = image.createGraphics();
        graphics.drawImage(sheet, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy), (int) ((u + width) * sx), (int) ((v + height) * sy), null);
        graphics.dispose();
        textures.add(texture);
    }
}
