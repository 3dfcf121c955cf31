// Host part: Android's Resources.getIdentifier takes a name written as a reference, such as
// "@drawable/ic_fas", and skips the leading '@'; Robolectric's resource table does not. This
// shadow skips it as Android does, and hands everything else to Robolectric's own shadow.
package clubserver;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {

    @RealObject
    private Resources realResources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        return reflector(ResourcesReflector.class, realResources)
                .getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
