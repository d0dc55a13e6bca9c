// Stand-in for the game launcher's Mixin start (Fabric Loader's Knot class loader): a java agent that
// boots real Mixin, adds the mixin configs the fabric.mod.json files name and hands every class the
// JVM defines to Mixin's transformer.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

/** Run with {@code -javaagent:<stubs jar>}; the manifest names this class as Premain-Class. */
public final class MixinAgent {
    /** Package prefixes (internal names) never handed to Mixin: the JDK, Mixin itself and its ASM. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
        "net/fabricmc/loader/impl/", "com/google/gson/", "kotlin/"
    };

    private static volatile IMixinTransformer transformer;
    private static final List<String> CONFIGS = Collections.synchronizedList(new ArrayList<>());
    private static final List<Throwable> ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) {
        // Mixin starts in its PREINIT phase with the stand-in service (found via META-INF/services).
        MixinBootstrap.init();
        // Always the client side; Fabric's Knot takes the side from the launch environment.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        for (ModJsonFiles.ModJson mod : ModJsonFiles.read()) {
            for (String config : mod.mixinConfigs) {
                Mixins.addConfiguration(config);
                CONFIGS.add(config);
            }
        }

        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);

        IMixinTransformerFactory factory = StandInMixinService.transformerFactory();
        if (factory == null) {
            throw new IllegalStateException("Mixin offered no transformer factory to the stand-in service");
        }
        transformer = factory.createTransformer();
        instrumentation.addTransformer(new MixinClassFileTransformer());
    }

    /** MixinEnvironment.gotoPhase is not public; the launcher reaches it by reflection. */
    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method method = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            method.setAccessible(true);
            method.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot move Mixin to phase " + phase, e);
        }
    }

    private static final class MixinClassFileTransformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            if (loader == null || className == null || classBeingRedefined != null) {
                return null;
            }
            String name = className.replace('/', '.');
            StandInMixinService.LOADED.add(name);
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) {
                    return null;
                }
            }
            // Classes Mixin itself loads while it transforms are left as they are.
            if (TRANSFORMING.get()) {
                return null;
            }
            TRANSFORMING.set(true);
            try {
                byte[] transformed = transformer.transformClass(MixinEnvironment.getCurrentEnvironment(), name, classfileBuffer);
                return transformed == classfileBuffer ? null : transformed;
            } catch (Throwable t) {
                // The JVM drops exceptions thrown here silently and loads the class untransformed.
                ERRORS.add(t);
                System.err.println("[MixinAgent] Mixin failed on " + name + ": " + t);
                t.printStackTrace();
                // In Fabric's Knot a failed mixin stops the class load instead of leaving the
                // class untransformed.
                return null;
            } finally {
                TRANSFORMING.set(false);
            }
        }
    }
}
