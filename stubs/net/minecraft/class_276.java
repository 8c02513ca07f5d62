// Stand-in for Minecraft's framebuffer: its colour and depth texture views.
package net.minecraft;

import com.mojang.blaze3d.textures.GpuTextureView;

public class class_276 {
    private final GpuTextureView color = new GpuTextureView();
    private final GpuTextureView depth = new GpuTextureView();

    public GpuTextureView method_71639() { return color; }

    public GpuTextureView method_71640() { return depth; }
}
