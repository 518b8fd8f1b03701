// Build step: rewrites the old android.support AARs to androidx with the Jetifier (run by the pom's antrun step).
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Build-time Jetifier: rewrites android.support references (classes, layouts, manifests) of old AARs to androidx.
 * Usage: java -cp jetifier-processor+deps Jetify.java OUT_DIR IN.aar...  (each IN.aar is written as OUT_DIR/IN.aar)
 */
public class Jetify {
    public static void main(String[] args) {
        File out = new File(args[0]);
        out.mkdirs();
        Set<FileMapping> files = new LinkedHashSet<>();
        for (int i = 1; i < args.length; i++) {
            File in = new File(args[i]);
            files.add(new FileMapping(in, new File(out, in.getName())));
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        // reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures, dataBindingVersion
        Processor processor = Processor.Companion.createProcessor3(config, false, false, true, false, true, null);
        processor.transform2(files, true, false);
        System.out.println("jetified " + files.size() + " AAR(s) into " + out);
    }
}
