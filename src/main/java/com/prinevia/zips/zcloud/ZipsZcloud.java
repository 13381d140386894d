package com.prinevia.zips.zcloud;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Lite messages of the zIPS cloud protocol, with only the messages, fields and values that the
 * Java code uses. Field and enum numbers are this build's: the wire numbering is the native
 * library's, which is not here.
 */
public final class ZipsZcloud {
  private ZipsZcloud() {}

  /**
   * No value of this enum is named by the Java code (the values are the native library's), so
   * forNumber finds none and a field of this type reads as null.
   */
  public enum zips_command_names
      implements com.google.protobuf.Internal.EnumLite {
    ;

    public final int value;

    private zips_command_names(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static zips_command_names forNumber(int value) {
      switch (value) {
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return zips_command_namesVerifier.INSTANCE;
    }

    public static final class zips_command_namesVerifier implements
        com.google.protobuf.Internal.EnumVerifier {
      public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new zips_command_namesVerifier();
      @Override
      public boolean isInRange(int number) {
        return zips_command_names.forNumber(number) != null;
      }
    }
  }

  public enum zips_event_names
      implements com.google.protobuf.Internal.EnumLite {
    EVENT_THREAT_MITIGATED(1),
    EVENT_OUT_OF_COMPLIANCE_APP_MITIGATED(2),
    EVENT_SIDELOADED_APP_MITIGATED(3),
    EVENT_MALICIOUS_APP_MITIGATED(4),
    EVENT_NETWORK_CHANGED(5),
    EVENT_UNKNOWN_SOURCES_MITIGATED(6),
    EVENT_ANDROID_COMPATIBILITY_TESTING_MITIGATED(7),
    EVENT_ANDROID_BASIC_INTEGRITY_MITIGATED(8),
    EVENT_USB_DEBUGGING_MITIGATED(9),
    EVENT_PASSCODE_MITIGATED(10),
    EVENT_DEVELOPER_OPTIONS_MITIGATED(11),
    EVENT_SELINUX_DISABLED_MITIGATED(12),
    EVENT_ENCRYPTION_MITIGATED(13),
    EVENT_GOOGLE_PLAY_PROTECT_ENABLED(14),
    EVENT_ADB_VERIFICATION_ENABLED(15),
    EVENT_OTA_UPDATES_ENABLED(16),
    EVENT_NON_UPGRADEABLE_OS_VERSION_MITIGATED(17),
    EVENT_BLUEBORNE_MITIGATED(18),
    EVENT_VULNERABLE_OS_MITIGATED(19),
    ;

    public final int value;

    private zips_event_names(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static zips_event_names forNumber(int value) {
      switch (value) {
        case 1: return EVENT_THREAT_MITIGATED;
        case 2: return EVENT_OUT_OF_COMPLIANCE_APP_MITIGATED;
        case 3: return EVENT_SIDELOADED_APP_MITIGATED;
        case 4: return EVENT_MALICIOUS_APP_MITIGATED;
        case 5: return EVENT_NETWORK_CHANGED;
        case 6: return EVENT_UNKNOWN_SOURCES_MITIGATED;
        case 7: return EVENT_ANDROID_COMPATIBILITY_TESTING_MITIGATED;
        case 8: return EVENT_ANDROID_BASIC_INTEGRITY_MITIGATED;
        case 9: return EVENT_USB_DEBUGGING_MITIGATED;
        case 10: return EVENT_PASSCODE_MITIGATED;
        case 11: return EVENT_DEVELOPER_OPTIONS_MITIGATED;
        case 12: return EVENT_SELINUX_DISABLED_MITIGATED;
        case 13: return EVENT_ENCRYPTION_MITIGATED;
        case 14: return EVENT_GOOGLE_PLAY_PROTECT_ENABLED;
        case 15: return EVENT_ADB_VERIFICATION_ENABLED;
        case 16: return EVENT_OTA_UPDATES_ENABLED;
        case 17: return EVENT_NON_UPGRADEABLE_OS_VERSION_MITIGATED;
        case 18: return EVENT_BLUEBORNE_MITIGATED;
        case 19: return EVENT_VULNERABLE_OS_MITIGATED;
        default: return null;
      }
    }
  }

  /**
   * Network threat types that ThreatType does not list; numbered after its values (27 on), in
   * the same space as Threat.threatInternalId.
   */
  public enum threat_type
      implements com.google.protobuf.Internal.EnumLite {
    GATEWAY_CHANGE(27),
    DNS_CHANGE(28),
    PROXY_CHANGE(29),
    ;

    public final int value;

    private threat_type(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static threat_type forNumber(int value) {
      switch (value) {
        case 27: return GATEWAY_CHANGE;
        case 28: return DNS_CHANGE;
        case 29: return PROXY_CHANGE;
        default: return null;
      }
    }
  }

  public static final class zIPSCommand extends
      com.google.protobuf.GeneratedMessageLite<
          zIPSCommand, zIPSCommand.Builder> {
    private zIPSCommand() {}
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zIPSCommand, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zIPSCommand();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zIPSCommand> parser = PARSER;
          if (parser == null) {
            synchronized (zIPSCommand.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zIPSCommand>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zIPSCommand DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zIPSCommand();
      GeneratedMessageLite.registerDefaultInstance(zIPSCommand.class, DEFAULT_INSTANCE);
    }

    public static zIPSCommand getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<zIPSCommand> PARSER;
  }

  public static final class SinkholeSettings extends
      com.google.protobuf.GeneratedMessageLite<
          SinkholeSettings, SinkholeSettings.Builder> {
    private SinkholeSettings() {}
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          SinkholeSettings, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new SinkholeSettings();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<SinkholeSettings> parser = PARSER;
          if (parser == null) {
            synchronized (SinkholeSettings.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<SinkholeSettings>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final SinkholeSettings DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SinkholeSettings();
      GeneratedMessageLite.registerDefaultInstance(SinkholeSettings.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<SinkholeSettings> PARSER;
  }

  public static final class zDynamicThreatUrl extends
      com.google.protobuf.GeneratedMessageLite<
          zDynamicThreatUrl, zDynamicThreatUrl.Builder> {
    private zDynamicThreatUrl() {}
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zDynamicThreatUrl, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zDynamicThreatUrl();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zDynamicThreatUrl> parser = PARSER;
          if (parser == null) {
            synchronized (zDynamicThreatUrl.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zDynamicThreatUrl>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zDynamicThreatUrl DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zDynamicThreatUrl();
      GeneratedMessageLite.registerDefaultInstance(zDynamicThreatUrl.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zDynamicThreatUrl> PARSER;
  }

  public static final class UpdatePhishingPolicy extends
      com.google.protobuf.GeneratedMessageLite<
          UpdatePhishingPolicy, UpdatePhishingPolicy.Builder> {
    private UpdatePhishingPolicy() {}
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          UpdatePhishingPolicy, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new UpdatePhishingPolicy();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<UpdatePhishingPolicy> parser = PARSER;
          if (parser == null) {
            synchronized (UpdatePhishingPolicy.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<UpdatePhishingPolicy>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final UpdatePhishingPolicy DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UpdatePhishingPolicy();
      GeneratedMessageLite.registerDefaultInstance(UpdatePhishingPolicy.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<UpdatePhishingPolicy> PARSER;
  }

  public static final class zCommandEnableKnoxFeatures extends
      com.google.protobuf.GeneratedMessageLite<
          zCommandEnableKnoxFeatures, zCommandEnableKnoxFeatures.Builder> {
    private zCommandEnableKnoxFeatures() {}
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zCommandEnableKnoxFeatures, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zCommandEnableKnoxFeatures();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zCommandEnableKnoxFeatures> parser = PARSER;
          if (parser == null) {
            synchronized (zCommandEnableKnoxFeatures.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zCommandEnableKnoxFeatures>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zCommandEnableKnoxFeatures DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zCommandEnableKnoxFeatures();
      GeneratedMessageLite.registerDefaultInstance(zCommandEnableKnoxFeatures.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zCommandEnableKnoxFeatures> PARSER;

    /**
     * No value of this enum is named by the Java code (the values are the native library's), so
     * forNumber finds none and a field of this type reads as null.
     */
    public enum knox_feature
        implements com.google.protobuf.Internal.EnumLite {
      ;

      public final int value;

      private knox_feature(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return value;
      }

      public static knox_feature forNumber(int value) {
        switch (value) {
          default: return null;
        }
      }
    }
  }

  public static final class zCommandAdvDetectionAndDataLossPrevention extends
      com.google.protobuf.GeneratedMessageLite<
          zCommandAdvDetectionAndDataLossPrevention, zCommandAdvDetectionAndDataLossPrevention.Builder> {
    private zCommandAdvDetectionAndDataLossPrevention() {
      toggleInterfaces_ = emptyProtobufList();
    }
    public int bitField0_;
    public com.google.protobuf.Internal.ProtobufList<ToggleInterface> toggleInterfaces_;
    public java.util.List<ToggleInterface> getToggleInterfacesList() {
      return toggleInterfaces_;
    }

    public boolean restrictBluetooth_;
    public boolean getRestrictBluetooth() {
      return restrictBluetooth_;
    }

    public boolean restrictClipboard_;
    public boolean getRestrictClipboard() {
      return restrictClipboard_;
    }

    public boolean restrictSdCard_;
    public boolean getRestrictSdCard() {
      return restrictSdCard_;
    }

    public boolean restrictScreenCapture_;
    public boolean getRestrictScreenCapture() {
      return restrictScreenCapture_;
    }

    public boolean wipeData_;
    public boolean getWipeData() {
      return wipeData_;
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zCommandAdvDetectionAndDataLossPrevention, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zCommandAdvDetectionAndDataLossPrevention();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "toggleInterfaces_",
              zCommandAdvDetectionAndDataLossPrevention.ToggleInterface.class, "restrictBluetooth_",
              "restrictClipboard_", "restrictSdCard_", "restrictScreenCapture_", "wipeData_"};
          String info =
              "\u0001\u0006\u0000\u0001\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u001b\u0002\u1007" +
              "\u0000\u0003\u1007\u0001\u0004\u1007\u0002\u0005\u1007\u0003\u0006\u1007\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zCommandAdvDetectionAndDataLossPrevention> parser = PARSER;
          if (parser == null) {
            synchronized (zCommandAdvDetectionAndDataLossPrevention.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zCommandAdvDetectionAndDataLossPrevention>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zCommandAdvDetectionAndDataLossPrevention DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zCommandAdvDetectionAndDataLossPrevention();
      GeneratedMessageLite.registerDefaultInstance(zCommandAdvDetectionAndDataLossPrevention.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zCommandAdvDetectionAndDataLossPrevention> PARSER;

    public static final class ToggleInterface extends
        com.google.protobuf.GeneratedMessageLite<
            ToggleInterface, ToggleInterface.Builder> {
      private ToggleInterface() {
        iface_ = 1;
      }
      public int bitField0_;
      public int iface_;
      public Interface getIface() {
        Interface result = Interface.forNumber(iface_);
        return result == null ? Interface.BLUETOOTH : result;
      }

      public boolean restrictIt_;
      public boolean getRestrictIt() {
        return restrictIt_;
      }

      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            ToggleInterface, Builder> {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
      }
      @Override
      public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE:
            return new ToggleInterface();
          case NEW_BUILDER:
            return new Builder();
          case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
                "bitField0_", "iface_",
                zCommandAdvDetectionAndDataLossPrevention.ToggleInterface.Interface.internalGetVerifier(),
                "restrictIt_"};
            String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u100c\u0000\u0002" +
                "\u1007\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
          case GET_PARSER: {
            com.google.protobuf.Parser<ToggleInterface> parser = PARSER;
            if (parser == null) {
              synchronized (ToggleInterface.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new DefaultInstanceBasedParser<ToggleInterface>(DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
          case GET_MEMOIZED_IS_INITIALIZED:
            return (byte) 1;
          case SET_MEMOIZED_IS_INITIALIZED:
            return null;
        }
        throw new UnsupportedOperationException();
      }

      public static final ToggleInterface DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new ToggleInterface();
        GeneratedMessageLite.registerDefaultInstance(ToggleInterface.class, DEFAULT_INSTANCE);
      }

      public static volatile com.google.protobuf.Parser<ToggleInterface> PARSER;

      public enum Interface
          implements com.google.protobuf.Internal.EnumLite {
        BLUETOOTH(1),
        WIFI(2),
        NFC(3),
        CELLULAR(4),
        BEAM(5),
        ;

        public final int value;

        private Interface(int value) {
          this.value = value;
        }

        @Override
        public final int getNumber() {
          return value;
        }

        public static Interface forNumber(int value) {
          switch (value) {
            case 1: return BLUETOOTH;
            case 2: return WIFI;
            case 3: return NFC;
            case 4: return CELLULAR;
            case 5: return BEAM;
            default: return null;
          }
        }

        public static com.google.protobuf.Internal.EnumVerifier
            internalGetVerifier() {
          return InterfaceVerifier.INSTANCE;
        }

        public static final class InterfaceVerifier implements
            com.google.protobuf.Internal.EnumVerifier {
          public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new InterfaceVerifier();
          @Override
          public boolean isInRange(int number) {
            return Interface.forNumber(number) != null;
          }
        }
      }
    }
  }

  public static final class zEventThreatMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventThreatMitigated, zEventThreatMitigated.Builder> {
    private zEventThreatMitigated() {
      threatUuid_ = "";
      params_ = emptyProtobufList();
    }
    public int bitField0_;
    public String threatUuid_;
    private void setThreatUuid(String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      threatUuid_ = value;
    }

    public int type_;
    private void setType(int value) {
      bitField0_ |= 0x00000002;
      type_ = value;
    }

    public com.google.protobuf.Internal.ProtobufList<MitigationParameter> params_;
    private void ensureParamsIsMutable() {
      com.google.protobuf.Internal.ProtobufList<MitigationParameter> tmp = params_;
      if (!tmp.isModifiable()) {
        params_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
      }
    }
    private void addParams(MitigationParameter value) {
      value.getClass();
      ensureParamsIsMutable();
      params_.add(value);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventThreatMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setThreatUuid(String value) {
        copyOnWrite();
        instance.setThreatUuid(value);
        return this;
      }
      public Builder setType(int value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder addParams(MitigationParameter value) {
        copyOnWrite();
        instance.addParams(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventThreatMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "threatUuid_", "type_", "params_",
              zEventThreatMitigated.MitigationParameter.class};
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u1008\u0000\u0002" +
              "\u1004\u0001\u0003\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventThreatMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventThreatMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventThreatMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventThreatMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventThreatMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventThreatMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventThreatMitigated> PARSER;

    public static final class MitigationParameter extends
        com.google.protobuf.GeneratedMessageLite<
            MitigationParameter, MitigationParameter.Builder> {
      private MitigationParameter() {
        key_ = "";
        value_ = "";
      }
      public int bitField0_;
      public String key_;
      private void setKey(String value) {
        value.getClass();
        bitField0_ |= 0x00000001;
        key_ = value;
      }

      public String value_;
      private void setValue(String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        value_ = value;
      }

      public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
      }
      public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
            MitigationParameter, Builder> {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }
        public Builder setKey(String value) {
          copyOnWrite();
          instance.setKey(value);
          return this;
        }
        public Builder setValue(String value) {
          copyOnWrite();
          instance.setValue(value);
          return this;
        }
      }
      @Override
      public final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE:
            return new MitigationParameter();
          case NEW_BUILDER:
            return new Builder();
          case BUILD_MESSAGE_INFO: {
            Object[] objects = new Object[] {
                "bitField0_", "key_", "value_"};
            String info =
                "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
                "\u1008\u0001";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
          }
          case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
          case GET_PARSER: {
            com.google.protobuf.Parser<MitigationParameter> parser = PARSER;
            if (parser == null) {
              synchronized (MitigationParameter.class) {
                parser = PARSER;
                if (parser == null) {
                  parser = new DefaultInstanceBasedParser<MitigationParameter>(DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
          case GET_MEMOIZED_IS_INITIALIZED:
            return (byte) 1;
          case SET_MEMOIZED_IS_INITIALIZED:
            return null;
        }
        throw new UnsupportedOperationException();
      }

      public static final MitigationParameter DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new MitigationParameter();
        GeneratedMessageLite.registerDefaultInstance(MitigationParameter.class, DEFAULT_INSTANCE);
      }

      public static volatile com.google.protobuf.Parser<MitigationParameter> PARSER;
    }
  }

  public static final class zEventOutOfComplianceAppMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventOutOfComplianceAppMitigated, zEventOutOfComplianceAppMitigated.Builder> {
    private zEventOutOfComplianceAppMitigated() {
      packageName_ = "";
      mitigationReason_ = 1;
      version_ = "";
      filehash_ = "";
    }
    public int bitField0_;
    public String packageName_;
    private void setPackageName(String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      packageName_ = value;
    }

    public int mitigationReason_;
    private void setMitigationReason(MitigationReason value) {
      mitigationReason_ = value.getNumber();
      bitField0_ |= 0x00000002;
    }

    public String version_;
    private void setVersion(String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      version_ = value;
    }

    public String filehash_;
    private void setFilehash(String value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      filehash_ = value;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventOutOfComplianceAppMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setPackageName(String value) {
        copyOnWrite();
        instance.setPackageName(value);
        return this;
      }
      public Builder setMitigationReason(MitigationReason value) {
        copyOnWrite();
        instance.setMitigationReason(value);
        return this;
      }
      public Builder setVersion(String value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }
      public Builder setFilehash(String value) {
        copyOnWrite();
        instance.setFilehash(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventOutOfComplianceAppMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "packageName_", "mitigationReason_",
              zEventOutOfComplianceAppMitigated.MitigationReason.internalGetVerifier(), "version_",
              "filehash_"};
          String info =
              "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
              "\u100c\u0001\u0003\u1008\u0002\u0004\u1008\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventOutOfComplianceAppMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventOutOfComplianceAppMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventOutOfComplianceAppMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventOutOfComplianceAppMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventOutOfComplianceAppMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventOutOfComplianceAppMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventOutOfComplianceAppMitigated> PARSER;

    public enum MitigationReason
        implements com.google.protobuf.Internal.EnumLite {
      NOT_OUT_OF_COMPLIANCE(1),
      REMOVED(2),
      ;

      public final int value;

      private MitigationReason(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return value;
      }

      public static MitigationReason forNumber(int value) {
        switch (value) {
          case 1: return NOT_OUT_OF_COMPLIANCE;
          case 2: return REMOVED;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumVerifier
          internalGetVerifier() {
        return MitigationReasonVerifier.INSTANCE;
      }

      public static final class MitigationReasonVerifier implements
          com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new MitigationReasonVerifier();
        @Override
        public boolean isInRange(int number) {
          return MitigationReason.forNumber(number) != null;
        }
      }
    }
  }

  public static final class zEventSideloadedAppMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventSideloadedAppMitigated, zEventSideloadedAppMitigated.Builder> {
    private zEventSideloadedAppMitigated() {
      sideloadedAppDeveloper_ = "";
      sideloadedAppName_ = "";
      sideloadedAppPackage_ = "";
    }
    public int bitField0_;
    public String sideloadedAppDeveloper_;
    private void setSideloadedAppDeveloper(String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      sideloadedAppDeveloper_ = value;
    }

    public String sideloadedAppName_;
    private void setSideloadedAppName(String value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      sideloadedAppName_ = value;
    }

    public String sideloadedAppPackage_;
    private void setSideloadedAppPackage(String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      sideloadedAppPackage_ = value;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventSideloadedAppMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setSideloadedAppDeveloper(String value) {
        copyOnWrite();
        instance.setSideloadedAppDeveloper(value);
        return this;
      }
      public Builder setSideloadedAppName(String value) {
        copyOnWrite();
        instance.setSideloadedAppName(value);
        return this;
      }
      public Builder setSideloadedAppPackage(String value) {
        copyOnWrite();
        instance.setSideloadedAppPackage(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventSideloadedAppMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "sideloadedAppDeveloper_", "sideloadedAppName_", "sideloadedAppPackage_"};
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
              "\u1008\u0001\u0003\u1008\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventSideloadedAppMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventSideloadedAppMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventSideloadedAppMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventSideloadedAppMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventSideloadedAppMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventSideloadedAppMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventSideloadedAppMitigated> PARSER;
  }

  public static final class zEventMaliciousAppMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventMaliciousAppMitigated, zEventMaliciousAppMitigated.Builder> {
    private zEventMaliciousAppMitigated() {
      packageName_ = "";
      mitigationReason_ = 1;
    }
    public int bitField0_;
    public String packageName_;
    private void setPackageName(String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      packageName_ = value;
    }

    public int mitigationReason_;
    private void setMitigationReason(MitigationReason value) {
      mitigationReason_ = value.getNumber();
      bitField0_ |= 0x00000002;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventMaliciousAppMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setPackageName(String value) {
        copyOnWrite();
        instance.setPackageName(value);
        return this;
      }
      public Builder setMitigationReason(MitigationReason value) {
        copyOnWrite();
        instance.setMitigationReason(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventMaliciousAppMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "packageName_", "mitigationReason_",
              zEventMaliciousAppMitigated.MitigationReason.internalGetVerifier()};
          String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
              "\u100c\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventMaliciousAppMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventMaliciousAppMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventMaliciousAppMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventMaliciousAppMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventMaliciousAppMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventMaliciousAppMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventMaliciousAppMitigated> PARSER;

    public enum MitigationReason
        implements com.google.protobuf.Internal.EnumLite {
      NOT_MALICIOUS(1),
      DELETED(2),
      REMOVED(3),
      ;

      public final int value;

      private MitigationReason(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return value;
      }

      public static MitigationReason forNumber(int value) {
        switch (value) {
          case 1: return NOT_MALICIOUS;
          case 2: return DELETED;
          case 3: return REMOVED;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumVerifier
          internalGetVerifier() {
        return MitigationReasonVerifier.INSTANCE;
      }

      public static final class MitigationReasonVerifier implements
          com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new MitigationReasonVerifier();
        @Override
        public boolean isInRange(int number) {
          return MitigationReason.forNumber(number) != null;
        }
      }
    }
  }

  public static final class zEventNetworkChanged extends
      com.google.protobuf.GeneratedMessageLite<
          zEventNetworkChanged, zEventNetworkChanged.Builder> {
    private zEventNetworkChanged() {
      bssid_ = "";
      ssid_ = "";
      lastBssid_ = "";
      lastSsid_ = "";
    }
    public int bitField0_;
    public String bssid_;
    private void setBssid(String value) {
      value.getClass();
      bitField0_ |= 0x00000001;
      bssid_ = value;
    }

    public String ssid_;
    private void setSsid(String value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      ssid_ = value;
    }

    public String lastBssid_;
    private void setLastBssid(String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      lastBssid_ = value;
    }

    public String lastSsid_;
    private void setLastSsid(String value) {
      value.getClass();
      bitField0_ |= 0x00000008;
      lastSsid_ = value;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventNetworkChanged, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setBssid(String value) {
        copyOnWrite();
        instance.setBssid(value);
        return this;
      }
      public Builder setSsid(String value) {
        copyOnWrite();
        instance.setSsid(value);
        return this;
      }
      public Builder setLastBssid(String value) {
        copyOnWrite();
        instance.setLastBssid(value);
        return this;
      }
      public Builder setLastSsid(String value) {
        copyOnWrite();
        instance.setLastSsid(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventNetworkChanged();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "bssid_", "ssid_", "lastBssid_", "lastSsid_"};
          String info =
              "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
              "\u1008\u0001\u0003\u1008\u0002\u0004\u1008\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventNetworkChanged> parser = PARSER;
          if (parser == null) {
            synchronized (zEventNetworkChanged.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventNetworkChanged>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventNetworkChanged DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventNetworkChanged();
      GeneratedMessageLite.registerDefaultInstance(zEventNetworkChanged.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventNetworkChanged> PARSER;
  }

  public static final class zEventUnknownSourceMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventUnknownSourceMitigated, zEventUnknownSourceMitigated.Builder> {
    private zEventUnknownSourceMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventUnknownSourceMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventUnknownSourceMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventUnknownSourceMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventUnknownSourceMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventUnknownSourceMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventUnknownSourceMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventUnknownSourceMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventUnknownSourceMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventUnknownSourceMitigated> PARSER;
  }

  public static final class zEventAndroidCompatibilityTestingMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventAndroidCompatibilityTestingMitigated, zEventAndroidCompatibilityTestingMitigated.Builder> {
    private zEventAndroidCompatibilityTestingMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventAndroidCompatibilityTestingMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventAndroidCompatibilityTestingMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventAndroidCompatibilityTestingMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventAndroidCompatibilityTestingMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventAndroidCompatibilityTestingMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventAndroidCompatibilityTestingMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventAndroidCompatibilityTestingMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventAndroidCompatibilityTestingMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventAndroidCompatibilityTestingMitigated> PARSER;
  }

  public static final class zEventAndroidBasicIntegrityMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventAndroidBasicIntegrityMitigated, zEventAndroidBasicIntegrityMitigated.Builder> {
    private zEventAndroidBasicIntegrityMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventAndroidBasicIntegrityMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventAndroidBasicIntegrityMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventAndroidBasicIntegrityMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventAndroidBasicIntegrityMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventAndroidBasicIntegrityMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventAndroidBasicIntegrityMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventAndroidBasicIntegrityMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventAndroidBasicIntegrityMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventAndroidBasicIntegrityMitigated> PARSER;
  }

  public static final class zEventUsbDebuggingMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventUsbDebuggingMitigated, zEventUsbDebuggingMitigated.Builder> {
    private zEventUsbDebuggingMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventUsbDebuggingMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventUsbDebuggingMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventUsbDebuggingMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventUsbDebuggingMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventUsbDebuggingMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventUsbDebuggingMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventUsbDebuggingMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventUsbDebuggingMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventUsbDebuggingMitigated> PARSER;
  }

  public static final class zEventDeveloperOptionsMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventDeveloperOptionsMitigated, zEventDeveloperOptionsMitigated.Builder> {
    private zEventDeveloperOptionsMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventDeveloperOptionsMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventDeveloperOptionsMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventDeveloperOptionsMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventDeveloperOptionsMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventDeveloperOptionsMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventDeveloperOptionsMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventDeveloperOptionsMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventDeveloperOptionsMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventDeveloperOptionsMitigated> PARSER;
  }

  public static final class zEventSELinuxDisabledMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventSELinuxDisabledMitigated, zEventSELinuxDisabledMitigated.Builder> {
    private zEventSELinuxDisabledMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventSELinuxDisabledMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventSELinuxDisabledMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventSELinuxDisabledMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventSELinuxDisabledMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventSELinuxDisabledMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventSELinuxDisabledMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventSELinuxDisabledMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventSELinuxDisabledMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventSELinuxDisabledMitigated> PARSER;
  }

  public static final class zEventGooglePlayEnabled extends
      com.google.protobuf.GeneratedMessageLite<
          zEventGooglePlayEnabled, zEventGooglePlayEnabled.Builder> {
    private zEventGooglePlayEnabled() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventGooglePlayEnabled, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventGooglePlayEnabled();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventGooglePlayEnabled> parser = PARSER;
          if (parser == null) {
            synchronized (zEventGooglePlayEnabled.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventGooglePlayEnabled>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventGooglePlayEnabled DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventGooglePlayEnabled();
      GeneratedMessageLite.registerDefaultInstance(zEventGooglePlayEnabled.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventGooglePlayEnabled> PARSER;
  }

  public static final class zEventAdbVerificationEnabled extends
      com.google.protobuf.GeneratedMessageLite<
          zEventAdbVerificationEnabled, zEventAdbVerificationEnabled.Builder> {
    private zEventAdbVerificationEnabled() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventAdbVerificationEnabled, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventAdbVerificationEnabled();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventAdbVerificationEnabled> parser = PARSER;
          if (parser == null) {
            synchronized (zEventAdbVerificationEnabled.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventAdbVerificationEnabled>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventAdbVerificationEnabled DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventAdbVerificationEnabled();
      GeneratedMessageLite.registerDefaultInstance(zEventAdbVerificationEnabled.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventAdbVerificationEnabled> PARSER;
  }

  public static final class zEventOtaUpdatesEnabled extends
      com.google.protobuf.GeneratedMessageLite<
          zEventOtaUpdatesEnabled, zEventOtaUpdatesEnabled.Builder> {
    private zEventOtaUpdatesEnabled() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventOtaUpdatesEnabled, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventOtaUpdatesEnabled();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventOtaUpdatesEnabled> parser = PARSER;
          if (parser == null) {
            synchronized (zEventOtaUpdatesEnabled.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventOtaUpdatesEnabled>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventOtaUpdatesEnabled DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventOtaUpdatesEnabled();
      GeneratedMessageLite.registerDefaultInstance(zEventOtaUpdatesEnabled.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventOtaUpdatesEnabled> PARSER;
  }

  public static final class zEventNonUpgradeableOSMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventNonUpgradeableOSMitigated, zEventNonUpgradeableOSMitigated.Builder> {
    private zEventNonUpgradeableOSMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventNonUpgradeableOSMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventNonUpgradeableOSMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventNonUpgradeableOSMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventNonUpgradeableOSMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventNonUpgradeableOSMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventNonUpgradeableOSMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventNonUpgradeableOSMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventNonUpgradeableOSMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventNonUpgradeableOSMitigated> PARSER;
  }

  public static final class zEventBlueborneMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventBlueborneMitigated, zEventBlueborneMitigated.Builder> {
    private zEventBlueborneMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventBlueborneMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventBlueborneMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventBlueborneMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventBlueborneMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventBlueborneMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventBlueborneMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventBlueborneMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventBlueborneMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventBlueborneMitigated> PARSER;
  }

  public static final class zEventVulnerableOSMitigated extends
      com.google.protobuf.GeneratedMessageLite<
          zEventVulnerableOSMitigated, zEventVulnerableOSMitigated.Builder> {
    private zEventVulnerableOSMitigated() {}
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventVulnerableOSMitigated, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventVulnerableOSMitigated();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventVulnerableOSMitigated> parser = PARSER;
          if (parser == null) {
            synchronized (zEventVulnerableOSMitigated.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventVulnerableOSMitigated>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zEventVulnerableOSMitigated DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventVulnerableOSMitigated();
      GeneratedMessageLite.registerDefaultInstance(zEventVulnerableOSMitigated.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zEventVulnerableOSMitigated> PARSER;
  }

  public static final class zIPSEvent extends
      com.google.protobuf.GeneratedMessageLite<
          zIPSEvent, zIPSEvent.Builder> {
    private zIPSEvent() {}
    public int bitField0_;
    public zEventThreatMitigated threatMitigated_;
    private void setThreatMitigated(zEventThreatMitigated value) {
      value.getClass();
      threatMitigated_ = value;
      bitField0_ |= 0x00000001;
    }

    public zEventOutOfComplianceAppMitigated outOfComplianceAppMitigated_;
    private void setOutOfComplianceAppMitigated(zEventOutOfComplianceAppMitigated value) {
      value.getClass();
      outOfComplianceAppMitigated_ = value;
      bitField0_ |= 0x00000002;
    }

    public zEventSideloadedAppMitigated sideloadedAppMitigated_;
    private void setSideloadedAppMitigated(zEventSideloadedAppMitigated value) {
      value.getClass();
      sideloadedAppMitigated_ = value;
      bitField0_ |= 0x00000004;
    }

    public zEventMaliciousAppMitigated maliciousAppMitigated_;
    private void setMaliciousAppMitigated(zEventMaliciousAppMitigated value) {
      value.getClass();
      maliciousAppMitigated_ = value;
      bitField0_ |= 0x00000008;
    }

    public zEventNetworkChanged networkChanged_;
    private void setNetworkChanged(zEventNetworkChanged value) {
      value.getClass();
      networkChanged_ = value;
      bitField0_ |= 0x00000010;
    }

    public zEventUnknownSourceMitigated unknownSourcesMitigated_;
    private void setUnknownSourcesMitigated(zEventUnknownSourceMitigated value) {
      value.getClass();
      unknownSourcesMitigated_ = value;
      bitField0_ |= 0x00000020;
    }

    public zEventAndroidCompatibilityTestingMitigated androidCtsMitigated_;
    private void setAndroidCtsMitigated(zEventAndroidCompatibilityTestingMitigated value) {
      value.getClass();
      androidCtsMitigated_ = value;
      bitField0_ |= 0x00000040;
    }

    public zEventAndroidBasicIntegrityMitigated androidIntegrityMitigated_;
    private void setAndroidIntegrityMitigated(zEventAndroidBasicIntegrityMitigated value) {
      value.getClass();
      androidIntegrityMitigated_ = value;
      bitField0_ |= 0x00000080;
    }

    public zEventUsbDebuggingMitigated usbDebuggingMitigated_;
    private void setUsbDebuggingMitigated(zEventUsbDebuggingMitigated value) {
      value.getClass();
      usbDebuggingMitigated_ = value;
      bitField0_ |= 0x00000100;
    }

    public zEventDeveloperOptionsMitigated developerOptionsMitigated_;
    private void setDeveloperOptionsMitigated(zEventDeveloperOptionsMitigated value) {
      value.getClass();
      developerOptionsMitigated_ = value;
      bitField0_ |= 0x00000200;
    }

    public zEventSELinuxDisabledMitigated selinuxDisabledMitigated_;
    private void setSelinuxDisabledMitigated(zEventSELinuxDisabledMitigated value) {
      value.getClass();
      selinuxDisabledMitigated_ = value;
      bitField0_ |= 0x00000400;
    }

    public zEventGooglePlayEnabled googlePlayEnabled_;
    private void setGooglePlayEnabled(zEventGooglePlayEnabled value) {
      value.getClass();
      googlePlayEnabled_ = value;
      bitField0_ |= 0x00000800;
    }

    public zEventAdbVerificationEnabled adbVerificationEnabled_;
    private void setAdbVerificationEnabled(zEventAdbVerificationEnabled value) {
      value.getClass();
      adbVerificationEnabled_ = value;
      bitField0_ |= 0x00001000;
    }

    public zEventOtaUpdatesEnabled otaUpdatedEnabled_;
    private void setOtaUpdatedEnabled(zEventOtaUpdatesEnabled value) {
      value.getClass();
      otaUpdatedEnabled_ = value;
      bitField0_ |= 0x00002000;
    }

    public zEventNonUpgradeableOSMitigated nonUpgradeableOsMitigated_;
    private void setNonUpgradeableOsMitigated(zEventNonUpgradeableOSMitigated value) {
      value.getClass();
      nonUpgradeableOsMitigated_ = value;
      bitField0_ |= 0x00004000;
    }

    public zEventBlueborneMitigated blueborneMitigated_;
    private void setBlueborneMitigated(zEventBlueborneMitigated value) {
      value.getClass();
      blueborneMitigated_ = value;
      bitField0_ |= 0x00008000;
    }

    public zEventVulnerableOSMitigated vulnerableOsMitigated_;
    private void setVulnerableOsMitigated(zEventVulnerableOSMitigated value) {
      value.getClass();
      vulnerableOsMitigated_ = value;
      bitField0_ |= 0x00010000;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zIPSEvent, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setThreatMitigated(
          zEventThreatMitigated.Builder builderForValue) {
        copyOnWrite();
        instance.setThreatMitigated(builderForValue.build());
        return this;
      }
      public Builder setOutOfComplianceAppMitigated(
          zEventOutOfComplianceAppMitigated.Builder builderForValue) {
        copyOnWrite();
        instance.setOutOfComplianceAppMitigated(builderForValue.build());
        return this;
      }
      public Builder setSideloadedAppMitigated(
          zEventSideloadedAppMitigated.Builder builderForValue) {
        copyOnWrite();
        instance.setSideloadedAppMitigated(builderForValue.build());
        return this;
      }
      public Builder setMaliciousAppMitigated(
          zEventMaliciousAppMitigated.Builder builderForValue) {
        copyOnWrite();
        instance.setMaliciousAppMitigated(builderForValue.build());
        return this;
      }
      public Builder setNetworkChanged(
          zEventNetworkChanged.Builder builderForValue) {
        copyOnWrite();
        instance.setNetworkChanged(builderForValue.build());
        return this;
      }
      public Builder setUnknownSourcesMitigated(zEventUnknownSourceMitigated value) {
        copyOnWrite();
        instance.setUnknownSourcesMitigated(value);
        return this;
      }
      public Builder setAndroidCtsMitigated(zEventAndroidCompatibilityTestingMitigated value) {
        copyOnWrite();
        instance.setAndroidCtsMitigated(value);
        return this;
      }
      public Builder setAndroidIntegrityMitigated(zEventAndroidBasicIntegrityMitigated value) {
        copyOnWrite();
        instance.setAndroidIntegrityMitigated(value);
        return this;
      }
      public Builder setUsbDebuggingMitigated(zEventUsbDebuggingMitigated value) {
        copyOnWrite();
        instance.setUsbDebuggingMitigated(value);
        return this;
      }
      public Builder setDeveloperOptionsMitigated(zEventDeveloperOptionsMitigated value) {
        copyOnWrite();
        instance.setDeveloperOptionsMitigated(value);
        return this;
      }
      public Builder setSelinuxDisabledMitigated(zEventSELinuxDisabledMitigated value) {
        copyOnWrite();
        instance.setSelinuxDisabledMitigated(value);
        return this;
      }
      public Builder setGooglePlayEnabled(zEventGooglePlayEnabled value) {
        copyOnWrite();
        instance.setGooglePlayEnabled(value);
        return this;
      }
      public Builder setAdbVerificationEnabled(zEventAdbVerificationEnabled value) {
        copyOnWrite();
        instance.setAdbVerificationEnabled(value);
        return this;
      }
      public Builder setOtaUpdatedEnabled(zEventOtaUpdatesEnabled value) {
        copyOnWrite();
        instance.setOtaUpdatedEnabled(value);
        return this;
      }
      public Builder setNonUpgradeableOsMitigated(zEventNonUpgradeableOSMitigated value) {
        copyOnWrite();
        instance.setNonUpgradeableOsMitigated(value);
        return this;
      }
      public Builder setBlueborneMitigated(zEventBlueborneMitigated value) {
        copyOnWrite();
        instance.setBlueborneMitigated(value);
        return this;
      }
      public Builder setVulnerableOsMitigated(zEventVulnerableOSMitigated value) {
        copyOnWrite();
        instance.setVulnerableOsMitigated(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zIPSEvent();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "threatMitigated_", "outOfComplianceAppMitigated_",
              "sideloadedAppMitigated_", "maliciousAppMitigated_", "networkChanged_",
              "unknownSourcesMitigated_", "androidCtsMitigated_", "androidIntegrityMitigated_",
              "usbDebuggingMitigated_", "developerOptionsMitigated_", "selinuxDisabledMitigated_",
              "googlePlayEnabled_", "adbVerificationEnabled_", "otaUpdatedEnabled_",
              "nonUpgradeableOsMitigated_", "blueborneMitigated_", "vulnerableOsMitigated_"};
          String info =
              "\u0001\u0011\u0000\u0001\u0001\u0011\u0011\u0000\u0000\u0000\u0001\u1009\u0000\u0002" +
              "\u1009\u0001\u0003\u1009\u0002\u0004\u1009\u0003\u0005\u1009\u0004\u0006\u1009\u0005" +
              "\u0007\u1009\u0006\b\u1009\u0007\t\u1009\b\n\u1009\t\u000b\u1009" +
              "\n\f\u1009\u000b\r\u1009\f\u000e\u1009\r\u000f\u1009\u000e\u0010" +
              "\u1009\u000f\u0011\u1009\u0010";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zIPSEvent> parser = PARSER;
          if (parser == null) {
            synchronized (zIPSEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zIPSEvent>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED:
          return (byte) 1;
        case SET_MEMOIZED_IS_INITIALIZED:
          return null;
      }
      throw new UnsupportedOperationException();
    }

    public static final zIPSEvent DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zIPSEvent();
      GeneratedMessageLite.registerDefaultInstance(zIPSEvent.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zIPSEvent> PARSER;
  }
}
