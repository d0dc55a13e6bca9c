// Stand-in for Cobblemon's Gender (com.cobblemon.mod.common.pokemon).
package com.cobblemon.mod.common.pokemon

enum class Gender {
    MALE,
    FEMALE,
    GENDERLESS,
}
