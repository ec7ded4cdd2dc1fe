// Stand-in for DataFixerUpper: a data-fixer type (only passed as null).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
