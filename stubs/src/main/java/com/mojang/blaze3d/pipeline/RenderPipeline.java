// Stand-in for Minecraft's RenderPipeline (Blaze3D).
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {}
