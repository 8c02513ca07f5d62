// Stand-in for Blaze3D's texture view: a target a render pass draws into.
package com.mojang.blaze3d.textures;

public class GpuTextureView {
}
