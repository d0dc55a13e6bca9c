/*
 * Builds a scanner snapshot for any entity under the player's view that is not a PokemonEntity, as
 * labelled rows. findTarget detects an entity, normalizes it, filters out ignored ones, then
 * builds the frame displays (a list of row lists) and the mirrored display groups, whose anchor
 * indices point into those frames. class_1531 targets take a separate path with a fixed four-frame
 * layout and per-frame visibility flags. Other entities get health, type, detail and category
 * frames plus variant and condition groups. Variant labels come from built-in accessors or from
 * reflective paths in EntityAccessorRegistry, and reflective invocation failures are caught and
 * turned into null.
 */
package com.zaltator.betterpokedexscanner.scanner

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokedex.scanner.PokemonScanner

import net.minecraft.class_2561

/**
 * Holds no state, so every call works only from the target entity it is given.
 */
object NonPokemonEntityScanner {
    /**
     * Returns null when nothing is detected, when the normalized target is a PokemonEntity, or
     * when shouldIgnoreEntity holds. The zoom level is doubled before it is passed to
     * detectEntity, so a zoom of 3 becomes 6.
     */
    fun findTarget(user: net.minecraft.class_746, zoomLevel: Int): NonPokemonEntityScanSnapshot? {
        val rawTarget = PokemonScanner.detectEntity(user, zoomLevel * 2) ?: return null
        // Normalizing before the PokemonEntity check means a class_1508 whose field_7007 is a
        // PokemonEntity is rejected too.
        val target = normalizeScanTarget(rawTarget)
        if (target is PokemonEntity || shouldIgnoreEntity(target)) {
            return null
        }

        // The frames are built first because buildMirroredDisplayGroups reads their first row to
        // work out its anchor indices.
        val frameDisplays = buildFrameDisplays(target)
        return NonPokemonEntityScanSnapshot(
            entityId = target.method_5628(),
            entityTypeId = net.minecraft.class_7923.field_41177.method_10221(target.method_5864()).toString(),
            entityName = target.method_5476()?.string ?: target.method_5864().method_5897().string,
            frameDisplays = frameDisplays,
            mirroredDisplayGroups = buildMirroredDisplayGroups(target, frameDisplays),
            useFixedSlotLayout = target is net.minecraft.class_1531,
            fixedVisibleSlots = if (target is net.minecraft.class_1531) {
                // Only class_1531 targets get visibility flags, which pair with useFixedSlotLayout
                // being true; every other target gets an empty list.
                resolveArmorStandVisibleSlots(target)
            } else {
                emptyList()
            }
        )
    }

    /**
     * For targets other than class_1531, the frames come in this order: an optional condition
     * (health) frame, the type frame, an optional detail frame, and a category frame that is left
     * out for class_1542. For example, an unnamed living entity with no colour details gives
     * [condition, type, category], which puts the type frame at index 1.
     */
    private fun buildFrameDisplays(target: net.minecraft.class_1297): List<List<VariantDisplay>> {
        if (target is net.minecraft.class_1531) {
            return buildArmorStandFrameDisplays(target)
        }

        val frames = mutableListOf<List<VariantDisplay>>()
        val isItemEntity = target is net.minecraft.class_1542
        val typeLabel = resolveEntityTypeLabel(target)
        val defaultTypeName = target.method_5864().method_5897().string
        // Falls back to typeLabel, which may carry the "Tamed " prefix, rather than to the plain
        // type name.
        val displayName = target.method_5476()?.string ?: typeLabel
        val professionLabel = resolveVillagerProfessionLabel(target)
        val detailRows = buildList {
            // The name row appears only when the shown name differs from the plain type name, the
            // tamed label and the profession label. For example, a class_1646 whose name equals
            // its profession label gets no separate name row.
            if (
                displayName != defaultTypeName &&
                displayName != typeLabel &&
                displayName != professionLabel
            ) {
                add(
                    VariantDisplay(
                        headerLabel = null,
                        headerTranslationKey = if (isItemEntity) {
                            "betterpokedexscanner.header.item_name"
                        } else {
                            "betterpokedexscanner.header.entity.name"
                        },
                        label = displayName
                    )
                )
            }
            // Each resolver returns null unless the target is of its class and has a colour, so
            // most entities add none of these rows.
            resolveCollarColorDisplay(target)?.let(::add)
            resolveWoolColorDisplay(target)?.let(::add)
            resolveShellColorDisplay(target)?.let(::add)
        }

        resolveHealthDisplay(target)?.let { healthDisplay ->
            frames.add(listOf(healthDisplay))
        }
        // class_1542 targets get no category frame, and their name row uses the item_name header
        // instead of entity.name.
        val categoryRow = if (isItemEntity) {
            null
        } else {
            listOf(
                VariantDisplay(
                    headerLabel = null,
                    headerTranslationKey = "betterpokedexscanner.header.entity.category",
                    label = resolveCategoryLabel(target)
                )
            )
        }
        // The type frame is always added, so the returned list is never empty.
        frames.add(
            listOf(
                VariantDisplay(
                    headerLabel = null,
                    headerTranslationKey = "betterpokedexscanner.header.entity.type",
                    label = typeLabel
                )
            )
        )
        if (detailRows.isNotEmpty()) {
            frames.add(detailRows)
        }
        // The category frame is appended last, after any detail rows.
        categoryRow?.let(frames::add)
        return frames
    }

    /**
     * Anchor indices refer to positions in frameDisplays. The condition frame is detected by
     * matching the first row's header key against the key set in resolveHealthDisplay.
     */
    private fun buildMirroredDisplayGroups(
        target: net.minecraft.class_1297,
        frameDisplays: List<List<VariantDisplay>>
    ): List<MirroredDisplayGroup> {
        if (target is net.minecraft.class_1531) {
            return buildArmorStandMirroredDisplayGroups(target)
        }

        val groups = mutableListOf<MirroredDisplayGroup>()
        val conditionFramePresent = frameDisplays.firstOrNull()?.firstOrNull()?.headerTranslationKey ==
            "betterpokedexscanner.header.entity.condition"
        val typeDisplays = resolveTypeMirroredDisplays(target)
        if (typeDisplays.isNotEmpty()) {
            // The type frame moves to index 1 when a condition frame sits in front of it, and
            // stays at index 0 otherwise.
            groups += MirroredDisplayGroup(
                anchorDisplayIndex = if (conditionFramePresent) 1 else 0,
                displays = typeDisplays
            )
        }
        val conditionDisplays = resolveConditionMirroredDisplays(target)
        // Saddle, armor and passenger rows are kept only when a condition frame exists to anchor
        // them at index 0; without one they are dropped.
        if (conditionDisplays.isNotEmpty() && conditionFramePresent) {
            groups += MirroredDisplayGroup(0, conditionDisplays)
        }
        return groups
    }

    /**
     * Always returns exactly four frames, some of which may be empty lists, so that positions stay
     * fixed and line up index by index with resolveArmorStandVisibleSlots.
     */
    private fun buildArmorStandFrameDisplays(target: net.minecraft.class_1531): List<List<VariantDisplay>> {
        val defaultTypeName = target.method_5864().method_5897().string
        val displayName = target.method_5476()?.string ?: defaultTypeName
        val typeRows = buildList {
            add(
                VariantDisplay(
                    headerLabel = null,
                    headerTranslationKey = "betterpokedexscanner.header.entity.type",
                    label = defaultTypeName
                )
            )
            if (displayName != defaultTypeName) {
                add(
                    VariantDisplay(
                        headerLabel = null,
                        headerTranslationKey = "betterpokedexscanner.header.entity.name",
                        label = displayName
                    )
                )
            }
        }
        // Shows the item in the chest-header slot (field_6174) and falls back to the main-hand
        // slot (field_6173) only when the chest slot is empty.
        val secondFrame = resolveEquipmentDisplay(
            target = target,
            slot = net.minecraft.class_1304.field_6174,
            headerTranslationKey = "betterpokedexscanner.header.armor_stand.chest"
        ) ?: resolveEquipmentDisplay(
            target = target,
            slot = net.minecraft.class_1304.field_6173,
            headerTranslationKey = "betterpokedexscanner.header.armor_stand.main_hand"
        )
        // Works the same way: the legs-header slot (field_6172) comes first, then the off-hand
        // slot (field_6171).
        val thirdFrame = resolveEquipmentDisplay(
            target = target,
            slot = net.minecraft.class_1304.field_6172,
            headerTranslationKey = "betterpokedexscanner.header.armor_stand.legs"
        ) ?: resolveEquipmentDisplay(
            target = target,
            slot = net.minecraft.class_1304.field_6171,
            headerTranslationKey = "betterpokedexscanner.header.armor_stand.off_hand"
        )
        val fourthFrame = resolveEquipmentDisplay(
            target = target,
            slot = net.minecraft.class_1304.field_6166,
            headerTranslationKey = "betterpokedexscanner.header.armor_stand.feet"
        )

        return listOf(
            typeRows,
            listOfNotNull(secondFrame),
            listOfNotNull(thirdFrame),
            listOfNotNull(fourthFrame)
        )
    }

    /**
     * The head item is mirrored on frame 0. A hand item is mirrored on frames 1 or 2 only when the
     * armor slot for that frame is filled, because an empty armor slot already puts the hand item
     * into the frame itself. This stops the same item from showing twice.
     */
    private fun buildArmorStandMirroredDisplayGroups(
        target: net.minecraft.class_1531
    ): List<MirroredDisplayGroup> {
        val groups = mutableListOf<MirroredDisplayGroup>()
        resolveEquipmentDisplay(
            target = target,
            slot = net.minecraft.class_1304.field_6169,
            headerTranslationKey = "betterpokedexscanner.header.armor_stand.head"
        )?.let { groups += MirroredDisplayGroup(0, listOf(it)) }
        if (!target.method_6118(net.minecraft.class_1304.field_6174).method_7960()) {
            resolveEquipmentDisplay(
                target = target,
                slot = net.minecraft.class_1304.field_6173,
                headerTranslationKey = "betterpokedexscanner.header.armor_stand.main_hand"
            )?.let { groups += MirroredDisplayGroup(1, listOf(it)) }
        }
        if (!target.method_6118(net.minecraft.class_1304.field_6172).method_7960()) {
            resolveEquipmentDisplay(
                target = target,
                slot = net.minecraft.class_1304.field_6171,
                headerTranslationKey = "betterpokedexscanner.header.armor_stand.off_hand"
            )?.let { groups += MirroredDisplayGroup(2, listOf(it)) }
        }
        return groups
    }

    /**
     * Gives one flag per frame index. Frame 0 is always visible. Frames 1 to 3 are visible exactly
     * when buildArmorStandFrameDisplays puts an entry into them, so for example an empty chest
     * slot with a held main-hand item still shows frame 1.
     */
    private fun resolveArmorStandVisibleSlots(target: net.minecraft.class_1531): List<Boolean> {
        return listOf(
            true,
            !target.method_6118(net.minecraft.class_1304.field_6174).method_7960() ||
                !target.method_6118(net.minecraft.class_1304.field_6173).method_7960(),
            !target.method_6118(net.minecraft.class_1304.field_6172).method_7960() ||
                !target.method_6118(net.minecraft.class_1304.field_6171).method_7960(),
            !target.method_6118(net.minecraft.class_1304.field_6166).method_7960()
        )
    }

    /**
     * A class_1646 profession row comes first when there is one. class_1474 targets get four fixed
     * rows (base colour, pattern, pattern colour, size) read from their own accessors. All other
     * targets combine primary variant, baby, size, carpet and chest rows, each of which is
     * optional.
     */
    private fun resolveTypeMirroredDisplays(target: net.minecraft.class_1297): List<VariantDisplay> {
        return buildList {
            resolveVillagerProfessionDisplay(target)?.let(::add)
            if (target is net.minecraft.class_1474) {
                add(
                    VariantDisplay(
                        headerLabel = null,
                        headerTranslationKey = "betterpokedexscanner.header.base_color",
                        label = formatResourcePath(target.method_6658().name),
                        labelComponent = MinecraftColourLabelFormatter.buildDyeComponent(target.method_6658())
                    )
                )
                add(
                    VariantDisplay(
                        headerLabel = null,
                        headerTranslationKey = "betterpokedexscanner.header.pattern",
                        label = target.method_47862().method_47871().string
                    )
                )
                add(
                    VariantDisplay(
                        headerLabel = null,
                        headerTranslationKey = "betterpokedexscanner.header.pattern_color",
                        label = formatResourcePath(target.method_6655().name),
                        labelComponent = MinecraftColourLabelFormatter.buildDyeComponent(target.method_6655())
                    )
                )
                add(
                    VariantDisplay(
                        headerLabel = null,
                        headerTranslationKey = "betterpokedexscanner.header.size",
                        label = formatResourcePath(target.method_47862().method_47867().name)
                    )
                )
            } else {
                addAll(resolvePrimaryVariantDisplays(target))
                resolveLifeStageDisplay(target)?.let(::add)
                resolveSizeDisplay(target)?.let(::add)
                resolveLlamaCarpetDisplay(target)?.let(::add)
                resolveChestedDisplay(target)?.let(::add)
            }
        }
    }

    /**
     * The rows come in order: saddle, body armor, then one row per passenger. The list is empty
     * when none apply.
     */
    private fun resolveConditionMirroredDisplays(target: net.minecraft.class_1297): List<VariantDisplay> {
        return buildList {
            resolveSaddledDisplay(target)?.let(::add)
            resolveArmoredDisplay(target)?.let(::add)
            addAll(resolvePassengerDisplays(target))
        }
    }

    /**
     * Precedence goes from a registry accessor, to the class_1498 specific rows, to the built-in
     * variant table. class_1498 can give up to two rows and every other path gives at most one.
     */
    private fun resolvePrimaryVariantDisplays(target: net.minecraft.class_1297): List<VariantDisplay> {
        resolveCustomAccessorDisplay(target)?.let { return listOf(it) }
        if (target is net.minecraft.class_1498) {
            return buildList {
                formatVariantValue(target.method_27077())?.let { variantLabel ->
                    add(
                        VariantDisplay(
                            headerLabel = null,
                            headerTranslationKey = "betterpokedexscanner.header.entity.variant",
                            label = variantLabel,
                            labelComponent = resolveBuiltInVariantComponent(target, variantLabel)
                        )
                    )
                }
                // The pattern row is skipped when the enum constant's name is exactly "NONE".
                if (target.method_27078().name != "NONE") {
                    add(
                        VariantDisplay(
                            headerLabel = null,
                            headerTranslationKey = "betterpokedexscanner.header.pattern",
                            label = formatResourcePath(target.method_27078().name)
                        )
                    )
                }
            }
        }

        // The destructured pair holds the display label and an optional coloured component, which
        // may be null.
        resolveBuiltInVariantPresentation(target)?.let { (variantLabel, variantComponent) ->
            return listOf(
                VariantDisplay(
                    headerLabel = null,
                    headerTranslationKey = "betterpokedexscanner.header.entity.variant",
                    label = variantLabel,
                    labelComponent = variantComponent
                )
            )
        }

        return emptyList()
    }

    /**
     * The first matching branch picks the variant accessor. Unlisted classes return null without
     * formatting. The class_1606 Optional is unwrapped to null when it is empty, and
     * formatVariantValue then returns null.
     */
    private fun resolveBuiltInVariantLabel(target: net.minecraft.class_1297): String? {
        val accessorValue = when (target) {
            is net.minecraft.class_1451 -> target.method_47843()
            is net.minecraft.class_4019 -> target.method_47845()
            is net.minecraft.class_1438 -> target.method_47847()
            is net.minecraft.class_1440 -> target.method_6554()
            is net.minecraft.class_1453 -> target.method_6584()
            is net.minecraft.class_1463 -> target.method_47855()
            is net.minecraft.class_1606 -> target.method_47881().orElse(null)
            is net.minecraft.class_1493 -> target.method_58062()
            is net.minecraft.class_5762 -> target.method_33225()
            is net.minecraft.class_1501 -> target.method_6809()
            else -> return null
        }
        return formatVariantValue(accessorValue)
    }

    /**
     * For class_5762 and class_1451, the formatted label is matched in lower case and may be
     * renamed. For example, an enum name ALL_BLACK formats to "All Black", which matches "all
     * black" and is shown as "Black", while "black" is shown as "Tuxedo". Unmatched labels keep
     * their text with no component. Other classes keep their label and get a component from
     * resolveBuiltInVariantComponent.
     */
    private fun resolveBuiltInVariantPresentation(
        target: net.minecraft.class_1297
    ): Pair<String, class_2561?>? {
        val variantLabel = resolveBuiltInVariantLabel(target) ?: return null
        return when (target) {
            is net.minecraft.class_5762 -> when (variantLabel.lowercase()) {
                "blue" -> "Blue" to MinecraftColourLabelFormatter.buildLiteralComponent("Blue", "soft_blue")
                "cyan" -> "Cyan" to MinecraftColourLabelFormatter.buildLiteralComponent("Cyan", "pale_blue")
                "gold" -> "Gold" to MinecraftColourLabelFormatter.buildLiteralComponent("Gold", "gold")
                "lucy" -> "Leucistic" to MinecraftColourLabelFormatter.buildLiteralComponent("Leucistic", "pink")
                "wild" -> "Wild" to MinecraftColourLabelFormatter.buildLiteralComponent("Wild", "chestnut")
                "brown" -> "Brown" to MinecraftColourLabelFormatter.buildLiteralComponent("Brown", "chestnut")
                else -> variantLabel to null
            }
            is net.minecraft.class_1451 -> when (variantLabel.lowercase()) {
                "all black" -> "Black" to MinecraftColourLabelFormatter.buildLiteralComponent("Black", "black")
                "calico" -> "Calico" to MinecraftColourLabelFormatter.buildSplitLabelComponent("Calico", listOf("orange", "white", "dark_brown"))
                "jellie" -> "Jellie" to MinecraftColourLabelFormatter.buildSplitLabelComponent("Jellie", listOf("gray", "white"))
                "persian" -> "Persian" to MinecraftColourLabelFormatter.buildLiteralComponent("Persian", "persian_cream")
                "gray tabby" -> "Gray Tabby" to MinecraftColourLabelFormatter.buildSplitLabelComponent("Gray Tabby", listOf("gray_tabby_dark", "gray_tabby_mid", "gray_tabby_light"))
                "red" -> "Red" to MinecraftColourLabelFormatter.buildSplitLabelComponent("Red", listOf("dark_orange", "warm_orange", "white"))
                "black" -> "Tuxedo" to MinecraftColourLabelFormatter.buildSplitLabelComponent("Tuxedo", listOf("black", "white"))
                "tabby" -> "Tabby" to MinecraftColourLabelFormatter.buildSplitLabelComponent("Tabby", listOf("tabby_dark", "tabby_mid", "tabby_light"))
                "white" -> "White" to MinecraftColourLabelFormatter.buildLiteralComponent("White", "white")
                "ragdoll" -> "Ragdoll" to MinecraftColourLabelFormatter.buildLiteralComponent("Ragdoll", "ragdoll_gray")
                "british shorthair" -> "British Shorthair" to MinecraftColourLabelFormatter.buildLiteralComponent("British Shorthair", "silver")
                "siamese" -> "Siamese" to MinecraftColourLabelFormatter.buildSplitLabelComponent("Siamese", listOf("siamese_dark", "siamese_brown", "siamese_taupe", "siamese_cream"))
                else -> variantLabel to null
            }
            else -> variantLabel to resolveBuiltInVariantComponent(target, variantLabel)
        }
    }

    /**
     * class_1463 labels are checked against their own colour keys first and then fall back to the
     * generic table; every other class goes straight to the generic table.
     */
    private fun resolveBuiltInVariantComponent(target: net.minecraft.class_1297, variantLabel: String): class_2561? {
        if (target is net.minecraft.class_1463) {
            return when (variantLabel.lowercase()) {
                "evil" -> MinecraftColourLabelFormatter.buildLiteralComponent("Evil", "rabbit_evil")
                "gold" -> MinecraftColourLabelFormatter.buildLiteralComponent("Gold", "rabbit_gold")
                "salt" -> MinecraftColourLabelFormatter.buildSplitLabelComponent("Salt", listOf("rabbit_salt_light", "rabbit_salt_mid", "rabbit_salt_dark"))
                "brown" -> MinecraftColourLabelFormatter.buildLiteralComponent("Brown", "rabbit_brown")
                "white splotched" -> MinecraftColourLabelFormatter.buildSplitLabelComponent("White Splotched", listOf("black", "rabbit_splotch_mid", "white"))
                else -> resolveGenericBuiltInVariantComponent(variantLabel)
            }
        }

        return resolveGenericBuiltInVariantComponent(variantLabel)
    }

    /**
     * Looks up the lower-cased label and returns null for unknown labels, in which case the row is
     * shown without a coloured component. The colour key strings are interpreted by
     * MinecraftColourLabelFormatter.
     */
    private fun resolveGenericBuiltInVariantComponent(variantLabel: String): class_2561? = when (variantLabel.lowercase()) {
        "calico" -> MinecraftColourLabelFormatter.buildSplitLabelComponent(
            variantLabel,
            listOf(
                "orange",
                "white",
                "dark_brown"
            )
        )
        "creamy" -> MinecraftColourLabelFormatter.buildLiteralComponent("Creamy", "creamy")
        "jellie" -> MinecraftColourLabelFormatter.buildSplitLabelComponent(variantLabel, listOf("gray", "white"))
        "tuxedo" -> MinecraftColourLabelFormatter.buildSplitLabelComponent(variantLabel, listOf("black", "white"))
        "persian" -> MinecraftColourLabelFormatter.buildLiteralComponent("Persian", "creamy")
        "red" -> MinecraftColourLabelFormatter.buildLiteralComponent("Red", "orange")
        "gold" -> MinecraftColourLabelFormatter.buildLiteralComponent("Gold", "gold")
        "gray" -> MinecraftColourLabelFormatter.buildLiteralComponent("Gray", "gray")
        "black" -> MinecraftColourLabelFormatter.buildLiteralComponent("Black", "black")
        "brown" -> MinecraftColourLabelFormatter.buildLiteralComponent("Brown", "brown")
        "tabby" -> MinecraftColourLabelFormatter.buildLiteralComponent("Tabby", "brown")
        "white" -> MinecraftColourLabelFormatter.buildLiteralComponent("White", "white")
        "dark brown" -> MinecraftColourLabelFormatter.buildLiteralComponent("Dark Brown", "dark_brown")
        "ragdoll" -> MinecraftColourLabelFormatter.buildLiteralComponent("Ragdoll", "sandy")
        "chestnut" -> MinecraftColourLabelFormatter.buildLiteralComponent("Chestnut", "chestnut")
        "british shorthair" -> MinecraftColourLabelFormatter.buildLiteralComponent("British Shorthair", "silver")
        "siamese" -> MinecraftColourLabelFormatter.buildLiteralComponent("Siamese", "pale_brown")
        else -> null
    }

    /**
     * class_1690 is always ignored, and class_1531 is ignored only when isArmorStandEmpty holds.
     * Any other entity is ignored when its registry path contains the substring "boat" anywhere in
     * it.
     */
    private fun shouldIgnoreEntity(target: net.minecraft.class_1297): Boolean {
        return when (target) {
            is net.minecraft.class_1690 -> true
            is net.minecraft.class_1531 -> isArmorStandEmpty(target)
            else -> net.minecraft.class_7923.field_41177.method_10221(target.method_5864())
                .method_12832()
                .contains("boat")
        }
    }

    /**
     * A class_1508 is replaced by its field_7007 value, and every other target passes through
     * unchanged.
     */
    private fun normalizeScanTarget(target: net.minecraft.class_1297): net.minecraft.class_1297 {
        return if (target is net.minecraft.class_1508) {
            target.field_7007
        } else {
            target
        }
    }

    /**
     * Checks only the four slots paired with the head, chest, legs and feet headers. Hand slots
     * are not consulted, so a class_1531 holding only hand items counts as empty and is ignored.
     */
    private fun isArmorStandEmpty(target: net.minecraft.class_1531): Boolean {
        return target.method_6118(net.minecraft.class_1304.field_6169).method_7960() &&
            target.method_6118(net.minecraft.class_1304.field_6174).method_7960() &&
            target.method_6118(net.minecraft.class_1304.field_6172).method_7960() &&
            target.method_6118(net.minecraft.class_1304.field_6166).method_7960()
    }

    /**
     * Adds a prefix to the type name, for example "X" becomes "Tamed X". Because displayName falls
     * back to this label, it also feeds into the check that suppresses the name row.
     */
    private fun resolveEntityTypeLabel(target: net.minecraft.class_1297): String {
        val baseName = target.method_5864().method_5897().string
        return if (isEntityTamed(target)) {
            "Tamed $baseName"
        } else {
            baseName
        }
    }

    /**
     * Horse-like entities of the first type are checked directly. Any other entity is probed by
     * reflection for a public no-argument isTame, isTamed or method_6181 method. A missing method, a thrown
     * exception or a non-Boolean result all count as not tamed.
     */
    private fun isEntityTamed(target: net.minecraft.class_1297): Boolean {
        if (target is net.minecraft.class_1496) {
            return target.method_6727()
        }

        // Other tameable entities are probed through a no-argument tame accessor
        val tamedMethod = target.javaClass.methods.firstOrNull {
            (it.name == "isTame" || it.name == "isTamed" || it.name == "method_6181") && it.parameterCount == 0
        } ?: return false

        // A thrown exception or a non-Boolean result becomes null, and the == true comparison
        // turns that null into false.
        return runCatching { tamedMethod.invoke(target) as? Boolean }.getOrNull() == true
    }

    /**
     * Returns null for anything that is not a class_1646 or has no profession label. The level is
     * added in brackets when it is known, for example "Foo Bar (Novice)".
     */
    private fun resolveVillagerProfessionDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val villager = target as? net.minecraft.class_1646 ?: return null
        val professionLabel = resolveVillagerProfessionLabel(villager) ?: return null
        val levelLabel = resolveVillagerLevelLabel(villager)
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.entity.profession",
            label = if (levelLabel == null) professionLabel else "$professionLabel ($levelLabel)"
        )
    }

    /**
     * Reads the registry path of the profession. The path "none" becomes "Unemployed", and any
     * other path is formatted, for example "foo_bar" becomes "Foo Bar".
     */
    private fun resolveVillagerProfessionLabel(target: net.minecraft.class_1297): String? {
        val villager = target as? net.minecraft.class_1646 ?: return null
        val professionPath = net.minecraft.class_7923.field_41195.method_10221(
            villager.method_7231().method_16924()
        ).method_12832()
        return if (professionPath == "none") {
            "Unemployed"
        } else {
            formatResourcePath(professionPath)
        }
    }

    /**
     * Only levels 1 to 5 have names. Any other value returns null, so the profession row then
     * shows no level.
     */
    private fun resolveVillagerLevelLabel(target: net.minecraft.class_1297): String? {
        val villager = target as? net.minecraft.class_1646 ?: return null
        return when (villager.method_7231().method_16925()) {
            1 -> "Novice"
            2 -> "Apprentice"
            3 -> "Journeyman"
            4 -> "Expert"
            5 -> "Master"
            else -> null
        }
    }

    /**
     * An Enum prefers its getSerializedName value and otherwise uses its lower-cased constant
     * name, so ALL_BLACK becomes "All Black". A class_6880 uses its registry key path and gives
     * null when it has no key. Any other value is used only if it exposes a non-blank
     * getSerializedName.
     */
    private fun formatVariantValue(value: Any?): String? {
        return when (value) {
            null -> null
            is Enum<*> -> {
                val serializedName = serializedNameOf(value)
                formatResourcePath(serializedName ?: value.name.lowercase())
            }
            is net.minecraft.class_6880<*> -> {
                value.method_40230().orElse(null)?.method_29177()?.method_12832()?.let(::formatResourcePath)
            }
            else -> serializedNameOf(value)
                ?.takeIf { it.isNotBlank() }
                ?.let(::formatResourcePath)
        }
    }

    private fun resolveCollarColorDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        // The collar colour is read only when method_6181 returns true. Otherwise takeIf gives
        // null and no row is produced.
        val color = when (target) {
            is net.minecraft.class_1451 -> target.takeIf { it.method_6181() }?.method_16096()
            is net.minecraft.class_1493 -> target.takeIf { it.method_6181() }?.method_6713()
            else -> null
        } ?: return null

        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.entity.collar_color",
            label = formatResourcePath(color.name),
            labelComponent = MinecraftColourLabelFormatter.buildDyeComponent(color)
        )
    }

    private fun resolveWoolColorDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val sheep = target as? net.minecraft.class_1472 ?: return null
        // No row is produced when the colour accessor returns null.
        val color = sheep.method_6633() ?: return null
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.wool_color",
            label = formatResourcePath(color.name),
            labelComponent = MinecraftColourLabelFormatter.buildDyeComponent(color)
        )
    }

    private fun resolveShellColorDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val shulker = target as? net.minecraft.class_1606 ?: return null
        // No row is produced when the colour accessor returns null.
        val color = shulker.method_7121() ?: return null
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.shell_color",
            label = formatResourcePath(color.name),
            labelComponent = MinecraftColourLabelFormatter.buildDyeComponent(color)
        )
    }

    private fun resolveLifeStageDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val ageable = target as? net.minecraft.class_1296 ?: return null
        // Only entities for which method_6109 is true get a "Baby" row; all others add nothing.
        if (!ageable.method_6109()) {
            return null
        }
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.life_stage",
            label = "Baby"
        )
    }

    private fun resolveSizeDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        // class_1621 and class_1593 map their integer sizes through matching tables, and any other
        // class gives no size row.
        val sizeLabel = when (target) {
            is net.minecraft.class_1621 -> resolveSlimeSizeLabel(target.method_7152())
            is net.minecraft.class_1593 -> resolvePhantomSizeLabel(target.method_7084())
            else -> null
        } ?: return null

        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.size",
            label = sizeLabel
        )
    }

    /**
     * Sizes 0 and 1 both map to "Small". Values outside 0 to 4 are shown as the raw number, for
     * example 7 becomes "7".
     */
    private fun resolveSlimeSizeLabel(size: Int): String {
        return when (size) {
            0, 1 -> "Small"
            2 -> "Medium"
            3 -> "Semi-Large"
            4 -> "Large"
            else -> size.toString()
        }
    }

    /**
     * Uses the same mapping as resolveSlimeSizeLabel, including the raw-number fallback.
     */
    private fun resolvePhantomSizeLabel(size: Int): String {
        return when (size) {
            0, 1 -> "Small"
            2 -> "Medium"
            3 -> "Semi-Large"
            4 -> "Large"
            else -> size.toString()
        }
    }

    private fun resolveLlamaCarpetDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val llama = target as? net.minecraft.class_1501 ?: return null
        // The carpet row needs method_6727 to be true and a non-null colour.
        if (!llama.method_6727()) {
            return null
        }
        val carpetColor = llama.method_6800() ?: return null
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.carpet_color",
            label = formatResourcePath(carpetColor.name),
            labelComponent = MinecraftColourLabelFormatter.buildDyeComponent(carpetColor)
        )
    }

    private fun resolveChestedDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val chestedHorse = target as? net.minecraft.class_1492 ?: return null
        // No row is produced unless method_6703 is true.
        if (!chestedHorse.method_6703()) {
            return null
        }
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.chest",
            label = "Attached"
        )
    }

    private fun resolveSaddledDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val saddleable = target as? net.minecraft.class_5146 ?: return null
        // No row is produced unless method_6725 is true.
        if (!saddleable.method_6725()) {
            return null
        }
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.entity.saddle",
            label = "Equipped"
        )
    }

    private fun resolveArmoredDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val livingEntity = target as? net.minecraft.class_1309 ?: return null
        // class_1501 targets get no armor row here; their carpet is reported by
        // resolveLlamaCarpetDisplay in the type group.
        if (target is net.minecraft.class_1501) {
            return null
        }
        val bodyArmor = livingEntity.method_6118(net.minecraft.class_1304.field_48824)
        if (bodyArmor.method_7960()) {
            return null
        }
        // The item's registry path selects the material colouring, while the label shows the
        // item's display name.
        val armorId = net.minecraft.class_7923.field_41178.method_10221(bodyArmor.method_7909()).method_12832()
        val armorName = bodyArmor.method_7964().string
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.entity.armor",
            label = armorName,
            labelComponent = MinecraftColourLabelFormatter.buildVanillaMaterialComponent(
                label = bodyArmor.method_7964().string,
                itemPath = armorId
            )
        )
    }

    /**
     * Shared by the armor-stand frames and the mirrored groups. An empty slot returns null, which
     * listOfNotNull and the let calls then drop.
     */
    private fun resolveEquipmentDisplay(
        target: net.minecraft.class_1309,
        slot: net.minecraft.class_1304,
        headerTranslationKey: String
    ): VariantDisplay? {
        val equipment = target.method_6118(slot)
        if (equipment.method_7960()) {
            return null
        }
        val equipmentId = net.minecraft.class_7923.field_41178.method_10221(equipment.method_7909()).method_12832()
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = headerTranslationKey,
            label = equipment.method_7964().string,
            labelComponent = MinecraftColourLabelFormatter.buildVanillaMaterialComponent(
                label = equipment.method_7964().string,
                itemPath = equipmentId
            )
        )
    }

    /**
     * Looks up a registry group by the full entity type id string and follows its accessor path.
     * The raw value is used to match registered value labels, and the formatted value is the
     * fallback label. Header precedence runs from the matched value, to the group, to the default
     * variant key, and that default is used only when no header label exists. A null at any step
     * returns null, which lets resolvePrimaryVariantDisplays fall back to the built-in handling.
     */
    private fun resolveCustomAccessorDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val entityTypeId = net.minecraft.class_7923.field_41177.method_10221(target.method_5864()).toString()
        val accessorGroup = EntityAccessorRegistry.findGroup(entityTypeId) ?: return null
        val accessorValue = resolveAccessorValue(target, accessorGroup.accessor) ?: return null
        val rawValue = resolveAccessorRawValue(accessorValue) ?: return null
        val label = formatAccessorValue(accessorValue) ?: return null
        val matchedValue = EntityAccessorRegistry.findValueLabel(accessorGroup, rawValue)
        val headerLabel = matchedValue?.headerLabel ?: accessorGroup.accessorHeaderLabel
        val headerTranslationKey = matchedValue?.headerTranslationKey
            ?: accessorGroup.accessorHeaderTranslationKey
            ?: if (headerLabel == null) "betterpokedexscanner.header.entity.variant" else null
        return VariantDisplay(
            headerLabel = headerLabel,
            headerTranslationKey = headerTranslationKey,
            label = matchedValue?.label ?: label,
            labelComponent = matchedValue?.labelComponent,
            labelTranslationKey = matchedValue?.labelTranslationKey
        )
    }

    /**
     * The path is split on dots with blank segments dropped, so "a..b" is walked as a then b. A
     * null at any segment stops the walk with null, and an empty path returns the target itself.
     */
    private fun resolveAccessorValue(target: Any, accessorPath: String): Any? {
        var current: Any? = target
        val segments = accessorPath.split('.').filter { it.isNotBlank() }
        for (segment in segments) {
            current = resolveAccessorSegment(current ?: return null, segment) ?: return null
        }
        return current
    }

    // Tries a no-argument method named after the segment (plain, get- or is-prefixed), then a public field
    private fun resolveAccessorSegment(target: Any, segment: String): Any? {
        // For a segment "variant" the candidates are variant, getVariant and isVariant. The first
        // matching method in the order of javaClass.methods wins, and a public field is tried only
        // when no method matches.
        val normalizedSegment = segment.trim()
        val candidateMethodNames = listOf(
            normalizedSegment,
            "get${normalizedSegment.replaceFirstChar { it.uppercase() }}",
            "is${normalizedSegment.replaceFirstChar { it.uppercase() }}"
        )
        val method = target.javaClass.methods.firstOrNull {
            it.parameterCount == 0 && it.name in candidateMethodNames
        }
        if (method != null) {
            return runCatching { method.invoke(target) }.getOrNull()
        }

        val field = target.javaClass.fields.firstOrNull { it.name == normalizedSegment }
        if (field != null) {
            return runCatching { field.get(target) }.getOrNull()
        }

        return null
    }

    /**
     * Gives the string form used to match registry value labels. Enums keep their constant name
     * unchanged when they have no serialized name, unlike formatVariantValue, which lower-cases
     * it. A class_6880 with no key gives null, which stops resolveCustomAccessorDisplay.
     */
    private fun resolveAccessorRawValue(value: Any): String? = when (value) {
        is String -> value
        is Number, is Boolean -> value.toString()
        is Enum<*> -> serializedNameOf(value) ?: value.name
        is net.minecraft.class_6880<*> -> value.method_40230()
            .orElse(null)
            ?.method_29177()
            ?.method_12832()
        else -> serializedNameOf(value) ?: value.toString()
    }

    /**
     * Gives the display form: Strings are formatted as resource paths, numbers and booleans are
     * shown as they are, and everything else goes through formatVariantValue.
     */
    private fun formatAccessorValue(value: Any): String? = when (value) {
        is String -> formatResourcePath(value)
        is Number, is Boolean -> value.toString()
        else -> formatVariantValue(value)
    }

    /**
     * Returns null when no public no-argument getSerializedName exists, when the call throws, or
     * when the result is not a String.
     */
    private fun serializedNameOf(value: Any): String? {
        val method = value.javaClass.methods.firstOrNull {
            it.name == "getSerializedName" && it.parameterCount == 0
        }
        return runCatching { method?.invoke(value) as? String }.getOrNull()
    }

    private fun resolvePassengerDisplays(target: net.minecraft.class_1297): List<VariantDisplay> {
        // Produces one row per passenger, in the order method_5685 returns them, and an empty list
        // when there are no passengers.
        return target.method_5685().map { passenger ->
            val passengerTypeLabel = passenger.method_5864().method_5897().string
            // The name falls back to the passenger's type name when method_5476 yields null.
            val passengerNameLabel = passenger.method_5476()?.string ?: passengerTypeLabel
            VariantDisplay(
                headerLabel = null,
                headerTranslationKey = "betterpokedexscanner.header.entity.passenger",
                label = if (passengerNameLabel == passengerTypeLabel) {
                    passengerTypeLabel
                } else {
                    passengerNameLabel
                }
            )
        }
    }

    /**
     * The category id is formatted like a resource path, so "foo_bar" becomes "Foo Bar".
     */
    private fun resolveCategoryLabel(target: net.minecraft.class_1297): String {
        val category = target.method_5864().method_5891()
        val categoryId = category.method_15434()
        return formatResourcePath(categoryId)
    }

    /**
     * Splits on underscores and hyphens, drops blank tokens and title-cases each token. For
     * example, "dark-brown__x" becomes "Dark Brown X", and an input made only of separators
     * becomes an empty string.
     */
    private fun formatResourcePath(path: String): String {
        return path.split('_', '-').filter { it.isNotBlank() }.joinToString(" ") { token ->
            token.lowercase().replaceFirstChar { it.titlecase() }
        }
    }

    private fun resolveHealthDisplay(target: net.minecraft.class_1297): VariantDisplay? {
        val livingEntity = target as? net.minecraft.class_1309 ?: return null
        val maxHealth = livingEntity.method_6063()
        // A non-positive maximum gives no condition frame, which also stops any condition mirrored
        // group from being added.
        if (maxHealth <= 0.0f) {
            return null
        }
        val clampedHealth = livingEntity.method_6032().coerceIn(0.0f, maxHealth)
        // The health is clamped into the range 0 to max and the percentage is truncated. For
        // example, 7.5 of 20 gives 37.5, which becomes 37, falling in the middle colour band (35
        // and above, but below 70).
        val healthPercent = ((clampedHealth / maxHealth) * 100.0f).toInt().coerceIn(0, 100)
        return VariantDisplay(
            headerLabel = null,
            headerTranslationKey = "betterpokedexscanner.header.entity.condition",
            label = "$healthPercent%",
            colour = when {
                healthPercent >= 70 -> 0xA7F3D0
                healthPercent >= 35 -> 0xFDE68A
                else -> 0xFCA5A5
            }
        )
    }
}
