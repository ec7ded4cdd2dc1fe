// Stand-in for Brigadier: a cursor over command text (nothing reads particle options from commands here).
package com.mojang.brigadier;

public class StringReader {}
