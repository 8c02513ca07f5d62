// Stand-in for Blaze3D's GPU device: keeps the draws it was given, so the game can say what was drawn.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class GpuDevice {
    public final List<Draw> draws = new ArrayList<>();

    public CommandEncoder createCommandEncoder() { return new CommandEncoder(this); }

    public record Draw(RenderPipeline pipeline, ByteBuffer vertices, int indexCount) {
    }
}
