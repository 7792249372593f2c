/*
 * Static helpers for three areas. For InfoDialog, they show, dismiss or animate it out through a
 * shared throttle. For Kotlin reflection, they build the invoke descriptor of a function class,
 * read metadata annotations into a ClassHeader and compare erased JVM parameter types. For
 * loading, they start a GET connection, create load requests and give two hardware-bitmap checks.
 * The shared mutable state is static: FileCountLimiter's counters, guarded by its lock, and
 * InfoDialog.throttle.interval, which showDialogIfAbsent changes for the duration of one dispatch.
 */
package app.imageutil;

import types.KotlinType;
import types.SimpleType;
import types.TypeUtils;

import header.ClassHeader;

import descriptors.ClassDescriptor;
import descriptors.ClassifierDescriptor;
import descriptors.DeclarationDescriptor;
import descriptors.FunctionDescriptor;
import descriptors.SignatureMapper;
import descriptors.SimpleFunctionDescriptor;
import descriptors.SourceElement;
import descriptors.SourceElements;
import descriptors.TypeParameterDescriptor;
import descriptors.ValueParameterDescriptor;
import descriptors.Visibilities;

import impl.DeclarationDescriptorImpl;
import impl.ReceiverParameter;
import impl.ValueParameterImpl;
import impl.VariableImpl;

import annotations.Annotations;
import annotations.AnnotationsDefaults;

import names.ClassId;
import names.FqName;
import names.Name;

import visitors.HeaderArgumentVisitor;
import visitors.HeaderVisitor;

import metadata.MetadataVersion;

import functionclasses.FunctionClassDescriptor;
import functionclasses.InvokeFunctionDescriptor;

import settings.SiteSettings;

import dimension.CachedSettings;
import dimension.FlowTransformers;

import binding.DialogBinding;

import loading.LoadCallback;
import loading.LoadRequest;

import internal.Intrinsics;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.r_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.v_2;

import loader.HeaderAnnotationNames;
import loader.NameAndSignature;

import com.mivatia.base.tools.extensions.ViewExtensions;
import com.mivatia.base.ui.dialog.DialogCallback;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;
import kotlin.collections.n_2;
import kotlin.collections.q_2;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor$Kind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader$Kind;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;
import kotlin.reflect.jvm.internal.impl.types.Variance;

import jvmtypes.JvmType;
import jvmtypes.ObjectJvmType;
import jvmtypes.PrimitiveJvmType;
import jvmtypes.TypeMappingMode;

/**
 * Helpers are kept as statics. The single instance fills the SignatureMapper,
 * HardwareBitmapService and ErasureMarker roles.
 */
public final class ReflectionUtils implements SignatureMapper, HardwareBitmapService, erasure.ErasureMarker {
    /**
     * Created at class load. The interface methods below read only their arguments and static
     * state, so behaviour does not depend on which instance is used.
     */
    public static final ReflectionUtils instance = new ReflectionUtils();
    public static logging.Logger logger;

    /**
     * Fades or moves the dialog's root view over 200 ms and builds the end action from the dialog,
     * the code 24 and the callback; nothing is called until the animation finishes.
     */
    public static final void dismissWithAnimation(com.mivatia.base.ui.dialog.InfoDialog infoDialog, DialogCallback dialogCallback) {
        String tag = com.mivatia.base.ui.dialog.InfoDialog.TAG;
        DialogBinding binding = infoDialog.binding;
        // The dialog's binding must still be set, or this throws NullPointerException before any
        // animation starts.
        Intrinsics.checkNotNull(binding);
        FrameLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        ViewExtensions.animate(200L, root).withEndAction(new r_2(infoDialog, 24, dialogCallback));
    }

    /**
     * Example: internalName "java/util/List", name "get", jvmDescriptor "I", returnType
     * "Ljava/lang/Object;" gives the signature "java/util/List.get(I)Ljava/lang/Object;".
     * jvmDescriptor holds only the parameter part, because the parentheses are added here.
     */
    public static final NameAndSignature buildMemberSignature(
            ReflectionUtils reflectionUtils, String internalName, String name, String jvmDescriptor, String returnType) {
        // Calling getClass fails with NullPointerException when the receiver is null, so this acts
        // as a null check on it.
        reflectionUtils.getClass();
        Name id = Name.identifier(name);
        String declaration = name + "(" + jvmDescriptor + ")" + returnType;
        Intrinsics.checkNotNullParameter(internalName, "internalName");
        Intrinsics.checkNotNullParameter(declaration, "jvmDescriptor");
        String signature = internalName + "." + declaration;
        return new NameAndSignature(id, signature);
    }

    /**
     * The interceptors list is a static on LoadRequest, so this clears it for every caller, not
     * for a single request.
     */
    public static void clearCache() {
        LoadRequest.interceptors.clear();
    }

    /**
     * Builds an abstract public invoke descriptor owned by the function class. It has no extension
     * receiver and no type parameters, and its dispatch receiver is the class's own receiver
     * parameter. Its value parameters are made from the leading in-variance type parameters, and
     * its return type comes from a type parameter of the full list.
     */
    public static InvokeFunctionDescriptor createFunctionClassDescriptor(FunctionClassDescriptor functionClass, boolean reflectionCompatible) {
        Intrinsics.checkNotNullParameter(functionClass, "functionClass");
        CallableMemberDescriptor$Kind declarationKind = CallableMemberDescriptor$Kind.DECLARATION;
        InvokeFunctionDescriptor invokeDescriptor = new InvokeFunctionDescriptor(functionClass, null, declarationKind, reflectionCompatible);
        ReceiverParameter dispatchReceiverParameter = functionClass.receiverParameter();
        EmptyList emptyList = EmptyList.INSTANCE;
        List contextReceiverParametersPlaceholder = emptyList;
        List typeParameters = functionClass.typeParameters;
        ArrayList arrayList = new ArrayList();
        // Leading type parameters with "in" variance become the value parameters.
        for (Object obj : typeParameters) {
            // The scan stops at the first type parameter that is not in-variance, so an in
            // parameter that comes after it never becomes a value parameter.
            if (!(((TypeParameterDescriptor) obj).getVariance() == Variance.IN_VARIANCE)) {
                break;
            }
            arrayList.add(obj);
        }
        n_2 typeParameterIndex = q_2.S4(arrayList);
        int typeParameterCount = iterables.IterableSizes.sizeOrDefault(typeParameterIndex);
        ArrayList arrayList2 = new ArrayList<>(typeParameterCount);
        // Each entry's index becomes the parameter's position, so the value parameters keep the
        // order of the type parameters.
        for (IndexedValue indexedValue : (Iterable<IndexedValue>) typeParameterIndex) {
            int index = indexedValue.a;
            TypeParameterDescriptor typeParameter = (TypeParameterDescriptor) indexedValue.b;
            String typeParameterName = typeParameter.getName().asString();
            Intrinsics.checkNotNullExpressionValue(typeParameterName, "typeParameter.name.asString()");
            // Example: "T" becomes "instance", "E" becomes "receiver", and "P1" becomes "p1".
            // Locale.ROOT keeps the lowercasing the same on every device locale.
            String parameterName = Intrinsics.areEqual(typeParameterName, "T") ? "instance" : Intrinsics.areEqual(typeParameterName, "E") ? "receiver" : typeParameterName.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(parameterName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            Annotations emptyAnnotations = AnnotationsDefaults.EMPTY;
            Name identifier = Name.identifier(parameterName);
            SimpleType kotlinType = typeParameter.getDefaultType();
            Intrinsics.checkNotNullExpressionValue(kotlinType, "typeParameter.defaultType");
            SourceElement source = SourceElements.NO_SOURCE;
            arrayList2.add(new ValueParameterImpl(invokeDescriptor, null, index, emptyAnnotations, identifier, kotlinType, false, false, false, null, source));
        }
        // The full typeParameters list is used here, not the filtered one, so the return type can
        // come from a parameter that was not turned into a value parameter.
        SimpleType defaultType = ((TypeParameterDescriptor) q_2.y4(typeParameters)).getDefaultType();
        invokeDescriptor.initialize(null, dispatchReceiverParameter, contextReceiverParametersPlaceholder, emptyList, arrayList2, defaultType, Modality.ABSTRACT, Visibilities.PUBLIC);
        invokeDescriptor.configured = true;
        return invokeDescriptor;
    }

    /**
     * Reads the Kotlin metadata annotations on klass into a HeaderVisitor and builds a ClassHeader
     * from them. It returns null when no kind or version was found. It also returns null when the
     * version is compatible but a CLASS, FILE_FACADE or MULTIFILE_CLASS_PART header has no data.
     */
    public static reflect.KotlinClassInfo readClassMetadata(Class klass) {
        Intrinsics.checkNotNullParameter(klass, "klass");
        HeaderVisitor visitor = new HeaderVisitor();
        // Every field starts null or zero; the checks below treat a null kind or a null version as
        // meaning the class has no header.
        visitor.version = null;
        visitor.extraString = null;
        visitor.flags = 0;
        visitor.extraName = null;
        visitor.data = null;
        visitor.strings = null;
        visitor.incompatibleData = null;
        visitor.kind = null;
        visitor.encodedData = null;
        Annotation[] declaredAnnotations = klass.getDeclaredAnnotations();
        Intrinsics.checkNotNullExpressionValue(declaredAnnotations, "klass.declaredAnnotations");
        for (Annotation annotation : declaredAnnotations) {
            Intrinsics.checkNotNullExpressionValue(annotation, "annotation");
            Class annotationClass = v_2.S2(v_2.u2(annotation));
            ClassId annotationClassId = classids.ReflectClassIds.classIdOf(annotationClass);
            FqName fqNameOfAnnotation = annotationClassId.asFqName();
            HeaderArgumentVisitor localVisitor = null;
            // The two header annotations and kind annotations each get a visitor with a different
            // second argument; annotations of any other class are ignored.
            if (fqNameOfAnnotation.equals(HeaderAnnotationNames.HEADER)) {
                localVisitor = new HeaderArgumentVisitor(visitor, 0, 0);
            } else if (fqNameOfAnnotation.equals(HeaderAnnotationNames.ALTERNATE_HEADER)) {
                localVisitor = new HeaderArgumentVisitor(visitor, 1, 0);
            } else {
                // Only the first annotation whose class id maps to a known kind sets the kind,
                // because later ones see a non-null kind and are skipped.
                if (!HeaderVisitor.skipKindLookup && visitor.kind == null) {
                    KotlinClassHeader$Kind kotlinClassHeaderKind = (KotlinClassHeader$Kind) HeaderVisitor.kindsByClassId.get(annotationClassId);
                    if (kotlinClassHeaderKind != null) {
                        visitor.kind = kotlinClassHeaderKind;
                        localVisitor = new HeaderArgumentVisitor(visitor, 2, 0);
                    }
                }
            }
            if (localVisitor != null) {
                SiteSettings.visitAnnotation(localVisitor, annotation, annotationClass);
            }
        }
        MetadataVersion compatibleVersion = MetadataVersion.CURRENT;
        ClassHeader kotlinClassHeader = null;
        if (visitor.kind != null && visitor.version != null) {
            // The flag value 8 decides the strict argument of the version check.
            boolean strict = (visitor.flags & 8) != 0;
            MetadataVersion metadataVersion = new MetadataVersion(visitor.version, strict);
            // With an incompatible version, the data is moved to incompatibleData and a header is
            // still returned, so callers can see why the data is unusable.
            if (!metadataVersion.isCompatibleWith(compatibleVersion)) {
                visitor.incompatibleData = visitor.data;
                visitor.data = null;
            } else {
                KotlinClassHeader$Kind kind = visitor.kind;
                if (kind == KotlinClassHeader$Kind.CLASS || kind == KotlinClassHeader$Kind.FILE_FACADE || kind == KotlinClassHeader$Kind.MULTIFILE_CLASS_PART) {
                    // A compatible header of these kinds with no data is treated as no metadata at
                    // all.
                    if (visitor.data == null) {
                        return null;
                    }
                }
            }
            String[] encodedData = visitor.encodedData;
            // The encoded strings are decoded into bytes only when present; otherwise the header
            // gets null for its byte data.
            byte[] bytesData = encodedData != null ? metadata.ByteDecoder.decode(encodedData) : null;
            KotlinClassHeader$Kind headerKind = visitor.kind;
            String[] data = visitor.data;
            String[] incompatibleData = visitor.incompatibleData;
            String[] strings = visitor.strings;
            String extraString = visitor.extraString;
            int flags = visitor.flags;
            String extraName = visitor.extraName;
            kotlinClassHeader = new ClassHeader(headerKind, metadataVersion, data, incompatibleData, strings, extraString, flags, extraName, bytesData);
        }
        if (kotlinClassHeader == null) {
            return null;
        }
        return new reflect.KotlinClassInfo(klass, kotlinClassHeader);
    }

    /**
     * The null check reports the parameter as "url"; the callback is wrapped in a CallbackAction
     * with the code 0 and not stored directly.
     */
    public static LoadRequest createRequest(String path, LoadCallback onLoad) {
        Intrinsics.checkNotNullParameter(path, "url");
        LoadRequest request = new LoadRequest(path);
        request.callback = new actions.CallbackAction(0, onLoad);
        return request;
    }

    public static void dismissDialog(FragmentManager fm, DialogCallback onDismissListener) {
        com.mivatia.base.ui.dialog.InfoDialog infoDialog;
        Fragment dialogFragment = fm.findFragmentByTag(com.mivatia.base.ui.dialog.InfoDialog.TAG);
        if (dialogFragment instanceof com.mivatia.base.ui.dialog.InfoDialog) {
            infoDialog = (com.mivatia.base.ui.dialog.InfoDialog) dialogFragment;
        } else {
            infoDialog = null;
        }
        // Nothing happens when no fragment has the tag, or when the fragment with the tag is not
        // an InfoDialog.
        if (infoDialog == null) {
            return;
        }
        // The dismissal runs through the shared throttle; its interval is the one
        // showDialogIfAbsent restores to 1000 ms.
        com.mivatia.base.ui.dialog.InfoDialog.throttle.execute(
                infoDialog,
                com.mivatia.base.ui.dialog.InfoDialog.throttle,
                new com.mivatia.base.ui.dialog.DismissAction(infoDialog, onDismissListener, 0));
    }

    /**
     * Returns true as soon as one pair of positional parameters differs in primitiveness after
     * erasure. Example: the sub parameter erases to primitive int, the super parameter erases to
     * an object type, and the result is true. Other descriptor kinds, or pairs that all match,
     * give false.
     */
    public static boolean hasParameterNullabilityMismatch(
            FunctionDescriptor superDescriptor, FunctionDescriptor subDescriptor) {
        Intrinsics.checkNotNullParameter(superDescriptor, "superDescriptor");
        Intrinsics.checkNotNullParameter(subDescriptor, "subDescriptor");
        // The check only applies when a Java method is compared with a Kotlin simple function;
        // every other combination returns false at once.
        if ((subDescriptor instanceof javamodel.JavaMethodDescriptor) && (superDescriptor instanceof SimpleFunctionDescriptor)) {
            javamodel.JavaMethodDescriptor javaMethod = (javamodel.JavaMethodDescriptor) subDescriptor;
            javaMethod.getValueParameters().size();
            SimpleFunctionDescriptor superFunction = (SimpleFunctionDescriptor) superDescriptor;
            superFunction.getValueParameters().size();
            // Parameters are taken from the original declarations of both functions and paired by
            // position, one sub parameter with one super parameter.
            Iterator it = q_2.T4(javaMethod.originalMethod().getValueParameters(), superFunction.getOriginal().getValueParameters()).iterator();
            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                ValueParameterDescriptor subParameter = (ValueParameterDescriptor) pair.component1();
                ValueParameterDescriptor superParameter = (ValueParameterDescriptor) pair.component2();
                Intrinsics.checkNotNullExpressionValue(
                        subParameter,
                        "subParameter");
                boolean subIsPrimitive = getErasedParameterType((SimpleFunctionDescriptor) subDescriptor, subParameter)
                                instanceof PrimitiveJvmType;
                Intrinsics.checkNotNullExpressionValue(superParameter, "superParameter");
                if (subIsPrimitive
                        != (getErasedParameterType(superFunction, superParameter) instanceof PrimitiveJvmType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens a GET connection and connects before returning, so connection errors surface here as
     * IOException. The address must use http or https, since the result is cast to
     * HttpURLConnection.
     */
    public static transfer.ConnectionHandle openConnection2(String urlAddress) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(urlAddress).openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.connect();
        return new transfer.ConnectionHandle(httpURLConnection);
    }

    /**
     * Example: 42 gives "42%". The value is not clamped, so 150 gives "150%" and -5 gives "-5%".
     */
    public static String formatPercent(int progressInt) {
        return progressInt + "%";
    }

    // Maps the parameter's type to its JVM type, using the nullable form where the signature needs it.
    public static JvmType getErasedParameterType(
            SimpleFunctionDescriptor f,
            ValueParameterDescriptor valueParameterDescriptor) {
        ClassDescriptor parameterClass;
        ClassDescriptor classDescriptor;
        Intrinsics.checkNotNullParameter(f, "f");
        boolean equals = false;
        // First special case: a single-parameter function named "remove", whose root overridden
        // declaration is not in a Java class and which is not a builtin function.
        if (Intrinsics.areEqual(((DeclarationDescriptorImpl) f).getName().asString(), "remove")
                && f.getValueParameters().size() == 1
                && !(resolve.DescriptorUtils.rootOverridden(f).getContainingDeclaration() instanceof javamodel.JavaClassDescriptor)
                && !builtins.BuiltinChecks.isBuiltinFunction(f)) {
            List list = f.getOriginal().getValueParameters();
            Intrinsics.checkNotNullExpressionValue(list, "f.original.valueParameters");
            KotlinType kotlinType = ((VariableImpl) (ValueParameterDescriptor) q_2.G4(list)).getType();
            Intrinsics.checkNotNullExpressionValue(
                    kotlinType,
                    "f.original.valueParameters.single().type");
            JvmType jvmType = (JvmType) v_2.R4(kotlinType, TypeMappingMode.DEFAULT, mapping.TypeFactories.DEFAULT);
            PrimitiveJvmType primitiveJvmType;
            if (jvmType instanceof PrimitiveJvmType) {
                primitiveJvmType = (PrimitiveJvmType) jvmType;
            } else {
                primitiveJvmType = null;
            }
            // The special case only goes on when the original parameter's JVM type is primitive
            // int.
            if ((primitiveJvmType != null ? primitiveJvmType.primitiveType : null) == JvmPrimitiveType.INT) {
                SimpleFunctionDescriptor overridden = loader.OverrideFinder.find(f);
                if (overridden != null) {
                    List parameters = overridden.getOriginal().getValueParameters();
                    Intrinsics.checkNotNullExpressionValue(
                            parameters,
                            "overridden.original.valueParameters");
                    KotlinType kotlinType2 = ((VariableImpl) (ValueParameterDescriptor) q_2.G4(parameters)).getType();
                    Intrinsics.checkNotNullExpressionValue(
                            kotlinType2,
                            "overridden.original.valueParameters.single().type");
                    JvmType overriddenJvmType = (JvmType) v_2.R4(kotlinType2, TypeMappingMode.DEFAULT, mapping.TypeFactories.DEFAULT);
                    DeclarationDescriptor containingDeclaration = overridden.getContainingDeclaration();
                    Intrinsics.checkNotNullExpressionValue(
                            containingDeclaration,
                            "overridden.containingDeclaration");
                    // equals becomes true only when the overridden function's owner is removeOwner
                    // and its parameter's JVM type is the object type "java/lang/Object".
                    if (Intrinsics.areEqual(
                                    resolve.DescriptorUtils.fqNameOf(containingDeclaration), builtins.BuiltinNames.removeOwner.asUnsafe())
                            && (overriddenJvmType instanceof ObjectJvmType)) {
                        equals = Intrinsics.areEqual(((ObjectJvmType) overriddenJvmType).internalName, "java/lang/Object");
                    }
                }
                // In that case the nullable form of the parameter's type is used, so the result is
                // not taken from the primitive form.
                if (equals) {
                    return (JvmType) v_2.R4(
                            TypeUtils.withNullability(
                                    ((VariableImpl) valueParameterDescriptor).getType(), true),
                            TypeMappingMode.DEFAULT,
                            mapping.TypeFactories.DEFAULT);
                }
            }
        }
        // Second special case: a single-parameter function whose containing class has a builtin
        // counterpart, and whose parameter's class has the same fully qualified name as that
        // containing class, also gets the nullable form.
        if (f.getValueParameters().size() == 1) {
            DeclarationDescriptor containingDeclaration = f.getContainingDeclaration();
            if (containingDeclaration instanceof ClassDescriptor) {
                classDescriptor = (ClassDescriptor) containingDeclaration;
            } else {
                classDescriptor = null;
            }
            if (classDescriptor != null) {
                List list2 = f.getValueParameters();
                Intrinsics.checkNotNullExpressionValue(list2, "f.valueParameters");
                KotlinType type = ((VariableImpl) (ValueParameterDescriptor) q_2.G4(list2)).getType();
                ClassifierDescriptor classifierDescriptor = type.getTypeConstructor().getClassifier();
                if (classifierDescriptor instanceof ClassDescriptor) {
                    parameterClass = (ClassDescriptor) classifierDescriptor;
                } else {
                    parameterClass = null;
                }
                if (parameterClass != null) {
                    ClassDescriptor classDescriptor2 = builtins.BuiltinChecks.builtinClassOf(classDescriptor);
                    if (classDescriptor2 != null
                            && Intrinsics.areEqual(
                                    resolve.DescriptorUtils.fqNameOfClass(classDescriptor), resolve.DescriptorUtils.fqNameOfClass(parameterClass))) {
                        return (JvmType) v_2.R4(
                                TypeUtils.withNullability(
                                        ((VariableImpl) valueParameterDescriptor).getType(), true),
                                TypeMappingMode.DEFAULT,
                                mapping.TypeFactories.DEFAULT);
                    }
                }
            }
        }
        // Otherwise the parameter's declared type is used unchanged.
        KotlinType parameterType = ((VariableImpl) valueParameterDescriptor).getType();
        JvmType erasedType = (JvmType) v_2.R4(parameterType, TypeMappingMode.DEFAULT, mapping.TypeFactories.DEFAULT);
        return erasedType;
    }

    /**
     * Reuses the InfoDialog found by tag or creates a new one. It then shows it through the shared
     * throttle, unless one of the early checks below returns first.
     */
    public static void showDialogIfAbsent(FragmentManager fm) {
        Fragment dialogFragmentIfAbsent = fm.findFragmentByTag(com.mivatia.base.ui.dialog.InfoDialog.TAG);
        com.mivatia.base.ui.dialog.InfoDialog infoDialog = null;
        if (dialogFragmentIfAbsent instanceof com.mivatia.base.ui.dialog.InfoDialog) {
            infoDialog = (com.mivatia.base.ui.dialog.InfoDialog) dialogFragmentIfAbsent;
        }
        if (infoDialog == null) {
            infoDialog = new com.mivatia.base.ui.dialog.InfoDialog();
        }
        // The method returns early when x() reports true on the dialog.
        if (infoDialog.x()) {
            return;
        }
        boolean added = infoDialog.x();
        boolean noWindow = true;
        boolean visible = false;
        // The dialog counts as visible only when its root view g0 is attached to a window, shown
        // by a non-null window token, and its visibility is 0, which is View.VISIBLE.
        if (added && !infoDialog.y()) {
            View view = infoDialog.g0;
            if (view != null && view.getWindowToken() != null) {
                noWindow = false;
            }
            if (!noWindow && infoDialog.g0.getVisibility() == 0) {
                visible = true;
            }
        }
        if (visible) {
            return;
        }
        // No show is dispatched when N() on the FragmentManager returns true.
        if (fm.N()) {
            return;
        }
        // The shared interval is set to 0 only around this one dispatch and then set to 1000.
        // Later users of the throttle therefore see 1000, whatever the value was before.
        com.mivatia.base.ui.dialog.InfoDialog.throttle.interval = 0L;
        coil.compose.ComposeUtilsKt.dispatchClick(com.mivatia.base.ui.dialog.InfoDialog.throttle, new androidx.fragment.app.c_2(infoDialog, 0, fm));
        com.mivatia.base.ui.dialog.InfoDialog.throttle.interval = 1000L;
    }

    /**
     * foregroundColor works only as a bit mask and is not passed on. Example: with foregroundColor
     * 2, backgroundColor becomes 0; with foregroundColor 1, it is kept.
     */
    public static void setLongClickListener(TextView textView, int backgroundColor, int foregroundColor) {
        if ((foregroundColor & 2) != 0) {
            backgroundColor = 0;
        }
        Intrinsics.checkNotNullParameter(textView, "view");
        textView.setOnLongClickListener(new actions.LongClickAction(textView, backgroundColor, 0));
    }

    // Re-counts the entries every 30 calls or after 30 seconds.
    @Override // HardwareBitmapService
    public boolean allowHardwareWorkerThread() {
        boolean hasRoom;
        // The lock guards count, timestamp and hasRoom together, so two threads cannot both
        // recount or read a half-updated state.
        synchronized (FileCountLimiter.lock) {
            // count is compared before it is incremented. After a recount it is 0, so the next 30
            // calls reuse hasRoom and the 31st recounts, unless 30000 ms of uptime pass first.
            if (FileCountLimiter.count++ >= 30 || SystemClock.uptimeMillis() > FileCountLimiter.timestamp + 30000) {
                FileCountLimiter.count = 0;
                FileCountLimiter.timestamp = SystemClock.uptimeMillis();
                String[] listFiles = FileCountLimiter.cacheDir.list();
                // A directory that cannot be listed counts as empty, which gives room.
                if (listFiles == null) {
                    listFiles = new String[0];
                }
                // Example: 799 entries allow hardware bitmaps and 800 entries do not.
                FileCountLimiter.hasRoom = listFiles.length < 800;
            }
            hasRoom = FileCountLimiter.hasRoom;
        }
        return hasRoom;
    }

    // False when either dimension is a pixel value of at most 100.
    @Override // HardwareBitmapService
    public boolean allowHardwareMainThread(FlowTransformers flowTransformers) {
        // Dimensions that are not CachedSettings never block. Example: a width depth of 100 gives
        // false. A width depth of 101 with a non-CachedSettings height gives true.
        if (flowTransformers.width instanceof CachedSettings) {
            if (((CachedSettings) flowTransformers.width).depth <= 100) {
                return false;
            }
        }
        if (!(flowTransformers.height instanceof CachedSettings)) {
            return true;
        }
        if (((CachedSettings) flowTransformers.height).depth > 100) {
            return true;
        }
        return false;
    }
}
