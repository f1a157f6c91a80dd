/*
 * Returns a value chosen by type. Type 0 loads a registrar class by name and builds it
 * reflectively, type 1 returns the argument as a registrar, and any other type wraps the argument,
 * read as a ComponentSource, in a new ComponentHolder. Nothing is cached, so types 0 and other
 * create a new object on every get.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.lang.reflect.InvocationTargetException;

public final class RegistrarProvider
implements ValueProvider {
    /**
     * Also decides what class argument must be: String, ComponentRegistrar or ComponentSource. A
     * mismatch surfaces as ClassCastException in get.
     */
    public final int type;
    public final Object argument;

    public RegistrarProvider(Object argument, int type) {
        this.type = type;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0: {
                Object object = null;
                String string2 = (String)this.argument;
                try {
                    Class class_ = Class.forName(string2);
                    // A class that is not a ComponentRegistrar is rejected before any constructor
                    // runs.
                    if (!ComponentRegistrar.class.isAssignableFrom(class_)) {
                        throw new RegistrarLoadException(String.format("Class %s is not an instance of %s", new Object[]{string2, "com.google.firebase.components.ComponentRegistrar"}));
                    }
                    // Needs a no-argument constructor. The reflection failures this can raise are
                    // wrapped below.
                    ComponentRegistrar componentRegistrar = (ComponentRegistrar)class_.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    return componentRegistrar;
                }
                catch (ClassNotFoundException classNotFoundException) {
                    // A missing class is not an error here: the message is built and discarded,
                    // and null is returned, so callers must expect null.
                    String.format("Class %s is not an found.", new Object[]{string2});
                    return object;
                }
                catch (IllegalAccessException illegalAccessException) {
                    // Every reflective failure is rethrown as RegistrarLoadException, keeping the
                    // original exception as its cause.
                    throw new RegistrarLoadException(String.format("Could not instantiate %s.", new Object[]{string2}), illegalAccessException);
                }
                catch (InstantiationException instantiationException) {
                    throw new RegistrarLoadException(String.format("Could not instantiate %s.", new Object[]{string2}), instantiationException);
                }
                catch (NoSuchMethodException noSuchMethodException) {
                    throw new RegistrarLoadException(String.format("Could not instantiate %s", new Object[]{string2}), noSuchMethodException);
                }
                catch (InvocationTargetException invocationTargetException) {
                    throw new RegistrarLoadException(String.format("Could not instantiate %s", new Object[]{string2}), invocationTargetException);
                }
            }
            case 1: {
                return (ComponentRegistrar)this.argument;
            }
        }
        // Reached for any type other than 0 or 1.
        ComponentSource source = (ComponentSource)this.argument;
        // Reading the static field makes sure its class is initialized
        Object defaults = RegistrarDefaults.DEFAULT;
        return new ComponentHolder(source);
    }
}
