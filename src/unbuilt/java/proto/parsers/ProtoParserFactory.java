/*
 * Turns a fixed integer kind into one parser. Each call to a builds a new message of that kind,
 * and the message reads itself from input with extensionRegistry. Kinds 0 to 19 select ProtoBuf
 * messages, 20 to 22 JvmProtoBuf signature messages, and every other value StringTableTypes.
 * Reading happens inside the chosen constructor, so a malformed stream surfaces as an
 * InvalidProtocolBufferException thrown out of a.
 */
package proto.parsers;

import androidx.annotation.NonNull;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Annotation;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Constructor;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Contract;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Effect;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$EnumEntry;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Expression;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Function;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Package;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$PackageFragment;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Property;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$QualifiedNameTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$StringTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeAlias;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeTable;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$ValueParameter;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirement;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmFieldSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmMethodSignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$JvmPropertySignature;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf$StringTableTypes;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.c_2;
import kotlin.reflect.jvm.internal.impl.protobuf.g_2;
import kotlin.reflect.jvm.internal.impl.protobuf.j_2;

/** ProtoParser factory; the kind picks which metadata message is parsed. */
public final class ProtoParserFactory extends c_2 {
  /**
   * The field is final, so a factory's message type never changes after construction; no range
   * check is applied to it.
   */
  public final int kind;

  public ProtoParserFactory(int kind) {
    this.kind = kind;
  }

  /**
   * The return type is Object, so callers must cast to the class matching kind, for example
   * ProtoBuf$Class for kind 1. A mismatched cast throws ClassCastException where it is made.
   */
  @Override
  @NonNull
  public Object a(g_2 input, j_2 extensionRegistry)
      throws InvalidProtocolBufferException {
    // Example: kind 7 builds a ProtoBuf$Function and kind 12 a ProtoBuf$StringTable.
    return switch (this.kind) {
      // Every branch passes null as the third constructor argument.
      case 0 -> new ProtoBuf$Annotation(input, extensionRegistry, null);
      case 1 -> new ProtoBuf$Class(input, extensionRegistry, null);
      case 2 -> new ProtoBuf$Constructor(input, extensionRegistry, null);
      case 3 -> new ProtoBuf$Contract(input, extensionRegistry, null);
      case 4 -> new ProtoBuf$Effect(input, extensionRegistry, null);
      case 5 -> new ProtoBuf$EnumEntry(input, extensionRegistry, null);
      case 6 -> new ProtoBuf$Expression(input, extensionRegistry, null);
      case 7 -> new ProtoBuf$Function(input, extensionRegistry, null);
      case 8 -> new ProtoBuf$Package(input, extensionRegistry, null);
      case 9 -> new ProtoBuf$PackageFragment(input, extensionRegistry, null);
      case 10 -> new ProtoBuf$Property(input, extensionRegistry, null);
      case 11 -> new ProtoBuf$QualifiedNameTable(input, extensionRegistry, null);
      case 12 -> new ProtoBuf$StringTable(input, extensionRegistry, null);
      case 13 -> new ProtoBuf$Type(input, extensionRegistry, null);
      case 14 -> new ProtoBuf$TypeAlias(input, extensionRegistry, null);
      case 15 -> new ProtoBuf$TypeParameter(input, extensionRegistry, null);
      case 16 -> new ProtoBuf$TypeTable(input, extensionRegistry, null);
      case 17 -> new ProtoBuf$ValueParameter(input, extensionRegistry, null);
      case 18 -> new ProtoBuf$VersionRequirement(input, extensionRegistry, null);
      case 19 -> new ProtoBuf$VersionRequirementTable(input, extensionRegistry, null);
      // Kinds 20 to 22 switch to the JVM-specific signature messages from the jvm package.
      case 20 -> new JvmProtoBuf$JvmFieldSignature(input, extensionRegistry, null);
      case 21 -> new JvmProtoBuf$JvmMethodSignature(input, extensionRegistry, null);
      case 22 -> new JvmProtoBuf$JvmPropertySignature(input, extensionRegistry, null);
      // Covers 23 and any out-of-range value, so kind 99 or -1 also parses StringTableTypes rather
      // than throwing.
      default -> new JvmProtoBuf$StringTableTypes(input, extensionRegistry, null);
    };
  }
}
