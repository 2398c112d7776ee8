/*
 * Forge mod class for the id keyradial; its constructor runs the client setup only on a client
 * distribution.
 */
package com.hg.keyradial;

import com.hg.keyradial.client.KeyRadialClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

// Forge 入口: 仅客户端初始化
@Mod("keyradial")
public class KeyRadial {
	public KeyRadial() {
		if (FMLEnvironment.dist == Dist.CLIENT) KeyRadialClient.init();
	}
}
