// Stand-in for Minecraft's net.minecraft.client.renderer.LightTexture (the real game is not available here).
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = pack(15, 15);
    public static final int FULL_SKY = pack(0, 15);

    public static int pack(int blockLight, int skyLight) {
        return blockLight << 4 | skyLight << 20;
    }

    public static int block(int packedLight) {
        return (packedLight >> 4) & 0xF;
    }
}
