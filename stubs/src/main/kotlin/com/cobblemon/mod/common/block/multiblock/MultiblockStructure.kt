// Stand-in for Cobblemon's MultiblockStructure (com.cobblemon.mod.common.block.multiblock): a machine
// built from several blocks, ticked through its controller block.
package com.cobblemon.mod.common.block.multiblock

interface MultiblockStructure {
    /** One server tick of the machine. */
    fun tick()
}
