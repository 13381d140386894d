package com.prinevia.zcloud.common;

import com.google.protobuf.GeneratedMessageLite;
import com.prinevia.zips.internal.ZipsInternal;
import com.prinevia.zips.zcloud.ZipsZcloud;

/**
 * Lite messages of the cloud protocol (the zcloud.common part), with only the messages, fields and
 * values that the Java code uses. Field and enum numbers are this build's: the wire numbering is
 * the native cloud library's, which is not here.
 */
public final class Zcloud {
  private Zcloud() {}

  public enum event_type
      implements com.google.protobuf.Internal.EnumLite {
    GENERIC_EVENT(1),
    ;

    public final int value;

    private event_type(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static event_type forNumber(int value) {
      switch (value) {
        case 1: return GENERIC_EVENT;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return event_typeVerifier.INSTANCE;
    }

    public static final class event_typeVerifier implements
        com.google.protobuf.Internal.EnumVerifier {
      public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new event_typeVerifier();
      @Override
      public boolean isInRange(int number) {
        return event_type.forNumber(number) != null;
      }
    }
  }

  public enum generic_event_names
      implements com.google.protobuf.Internal.EnumLite {
    EVENT_KNOX_MTD_STATE_UPDATE(1),
    ;

    public final int value;

    private generic_event_names(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static generic_event_names forNumber(int value) {
      switch (value) {
        case 1: return EVENT_KNOX_MTD_STATE_UPDATE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return generic_event_namesVerifier.INSTANCE;
    }

    public static final class generic_event_namesVerifier implements
        com.google.protobuf.Internal.EnumVerifier {
      public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new generic_event_namesVerifier();
      @Override
      public boolean isInRange(int number) {
        return generic_event_names.forNumber(number) != null;
      }
    }
  }

  /**
   * No value of this enum is named by the Java code (the values are the native library's), so
   * forNumber finds none and a field of this type reads as null.
   */
  public enum command_type
      implements com.google.protobuf.Internal.EnumLite {
    ;

    public final int value;

    private command_type(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static command_type forNumber(int value) {
      switch (value) {
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return command_typeVerifier.INSTANCE;
    }

    public static final class command_typeVerifier implements
        com.google.protobuf.Internal.EnumVerifier {
      public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new command_typeVerifier();
      @Override
      public boolean isInRange(int number) {
        return command_type.forNumber(number) != null;
      }
    }
  }

  /**
   * No value of this enum is named by the Java code (the values are the native library's), so
   * forNumber finds none and a field of this type reads as null.
   */
  public enum generic_command_names
      implements com.google.protobuf.Internal.EnumLite {
    ;

    public final int value;

    private generic_command_names(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static generic_command_names forNumber(int value) {
      switch (value) {
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return generic_command_namesVerifier.INSTANCE;
    }

    public static final class generic_command_namesVerifier implements
        com.google.protobuf.Internal.EnumVerifier {
      public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new generic_command_namesVerifier();
      @Override
      public boolean isInRange(int number) {
        return generic_command_names.forNumber(number) != null;
      }
    }
  }

  public static final class zEventKnoxMtdStateUpdate extends
      com.google.protobuf.GeneratedMessageLite<
          zEventKnoxMtdStateUpdate, zEventKnoxMtdStateUpdate.Builder> {
    private zEventKnoxMtdStateUpdate() {
      knoxState_ = 1;
      errorMessage_ = "";
    }
    public int bitField0_;
    public int knoxState_;
    private void setKnoxState(KnoxStateType value) {
      knoxState_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }

    public String errorMessage_;
    private void setErrorMessage(String value) {
      value.getClass();
      bitField0_ |= 0x00000002;
      errorMessage_ = value;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventKnoxMtdStateUpdate, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setKnoxState(KnoxStateType value) {
        copyOnWrite();
        instance.setKnoxState(value);
        return this;
      }
      public Builder setErrorMessage(String value) {
        copyOnWrite();
        instance.setErrorMessage(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventKnoxMtdStateUpdate();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "knoxState_",
              zEventKnoxMtdStateUpdate.KnoxStateType.internalGetVerifier(), "errorMessage_"};
          String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u100c\u0000\u0002" +
              "\u1008\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventKnoxMtdStateUpdate> parser = PARSER;
          if (parser == null) {
            synchronized (zEventKnoxMtdStateUpdate.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventKnoxMtdStateUpdate>(DEFAULT_INSTANCE);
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

    public static final zEventKnoxMtdStateUpdate DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventKnoxMtdStateUpdate();
      GeneratedMessageLite.registerDefaultInstance(zEventKnoxMtdStateUpdate.class, DEFAULT_INSTANCE);
    }

    public static zEventKnoxMtdStateUpdate getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<zEventKnoxMtdStateUpdate> PARSER;

    public enum KnoxStateType
        implements com.google.protobuf.Internal.EnumLite {
      ACTIVATED(1),
      DEACTIVATED(2),
      ERROR(3),
      EULA_REJECTED(4),
      ;

      public final int value;

      private KnoxStateType(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return value;
      }

      public static KnoxStateType forNumber(int value) {
        switch (value) {
          case 1: return ACTIVATED;
          case 2: return DEACTIVATED;
          case 3: return ERROR;
          case 4: return EULA_REJECTED;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumVerifier
          internalGetVerifier() {
        return KnoxStateTypeVerifier.INSTANCE;
      }

      public static final class KnoxStateTypeVerifier implements
          com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new KnoxStateTypeVerifier();
        @Override
        public boolean isInRange(int number) {
          return KnoxStateType.forNumber(number) != null;
        }
      }
    }
  }

  public static final class zGeneralEvent extends
      com.google.protobuf.GeneratedMessageLite<
          zGeneralEvent, zGeneralEvent.Builder> {
    private zGeneralEvent() {}
    public int bitField0_;
    public zEventKnoxMtdStateUpdate knoxMtdStateUpdate_;
    private void setKnoxMtdStateUpdate(zEventKnoxMtdStateUpdate value) {
      value.getClass();
      knoxMtdStateUpdate_ = value;
      bitField0_ |= 0x00000001;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zGeneralEvent, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setKnoxMtdStateUpdate(zEventKnoxMtdStateUpdate value) {
        copyOnWrite();
        instance.setKnoxMtdStateUpdate(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zGeneralEvent();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "knoxMtdStateUpdate_"};
          String info =
              "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zGeneralEvent> parser = PARSER;
          if (parser == null) {
            synchronized (zGeneralEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zGeneralEvent>(DEFAULT_INSTANCE);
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

    public static final zGeneralEvent DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zGeneralEvent();
      GeneratedMessageLite.registerDefaultInstance(zGeneralEvent.class, DEFAULT_INSTANCE);
    }

    public static zGeneralEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<zGeneralEvent> PARSER;
  }

  public static final class zEventHeader extends
      com.google.protobuf.GeneratedMessageLite<
          zEventHeader, zEventHeader.Builder> {
    private zEventHeader() {
      type_ = 1;
      genericEvent_ = 1;
    }
    public int bitField0_;
    public int type_;
    private void setType(event_type value) {
      type_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }

    public int genericEvent_;
    private void setGenericEvent(generic_event_names value) {
      genericEvent_ = value.getNumber();
      bitField0_ |= 0x00000002;
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEventHeader, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setType(event_type value) {
        copyOnWrite();
        instance.setType(value);
        return this;
      }
      public Builder setGenericEvent(generic_event_names value) {
        copyOnWrite();
        instance.setGenericEvent(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEventHeader();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "type_", event_type.internalGetVerifier(), "genericEvent_",
              generic_event_names.internalGetVerifier()};
          String info =
              "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u100c\u0000\u0002" +
              "\u100c\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEventHeader> parser = PARSER;
          if (parser == null) {
            synchronized (zEventHeader.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEventHeader>(DEFAULT_INSTANCE);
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

    public static final zEventHeader DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEventHeader();
      GeneratedMessageLite.registerDefaultInstance(zEventHeader.class, DEFAULT_INSTANCE);
    }

    public static zEventHeader getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<zEventHeader> PARSER;
  }

  public static final class zEvent extends
      com.google.protobuf.GeneratedMessageLite<
          zEvent, zEvent.Builder> {
    private zEvent() {}
    public int bitField0_;
    public zEventHeader header_;
    private void setHeader(zEventHeader value) {
      value.getClass();
      header_ = value;
      bitField0_ |= 0x00000001;
    }

    public zGeneralEvent generalEvent_;
    private void setGeneralEvent(zGeneralEvent value) {
      value.getClass();
      generalEvent_ = value;
      bitField0_ |= 0x00000002;
    }

    public ZipsInternal.zIPSEvent zipsInternalEvent_;
    public ZipsInternal.zIPSEvent getZipsInternalEvent() {
      return zipsInternalEvent_ == null ? ZipsInternal.zIPSEvent.getDefaultInstance() : zipsInternalEvent_;
    }

    public static zEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(zEvent prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zEvent, Builder> {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
      public Builder setHeader(zEventHeader value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }
      public Builder setGeneralEvent(zGeneralEvent value) {
        copyOnWrite();
        instance.setGeneralEvent(value);
        return this;
      }
    }
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new zEvent();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "header_", "generalEvent_", "zipsInternalEvent_"};
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000\u0002" +
              "\u1009\u0001\u0003\u1009\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zEvent> parser = PARSER;
          if (parser == null) {
            synchronized (zEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zEvent>(DEFAULT_INSTANCE);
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

    public static final zEvent DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zEvent();
      GeneratedMessageLite.registerDefaultInstance(zEvent.class, DEFAULT_INSTANCE);
    }

    public static zEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<zEvent> PARSER;
  }

  public static final class zGeneralCommand extends
      com.google.protobuf.GeneratedMessageLite<
          zGeneralCommand, zGeneralCommand.Builder> {
    private zGeneralCommand() {}
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zGeneralCommand, Builder> {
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
          return new zGeneralCommand();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", null);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zGeneralCommand> parser = PARSER;
          if (parser == null) {
            synchronized (zGeneralCommand.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zGeneralCommand>(DEFAULT_INSTANCE);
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

    public static final zGeneralCommand DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zGeneralCommand();
      GeneratedMessageLite.registerDefaultInstance(zGeneralCommand.class, DEFAULT_INSTANCE);
    }

    public static zGeneralCommand getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<zGeneralCommand> PARSER;
  }

  public static final class zCommandHeader extends
      com.google.protobuf.GeneratedMessageLite<
          zCommandHeader, zCommandHeader.Builder> {
    private zCommandHeader() {
      commandId_ = "";
    }
    public int bitField0_;
    public String commandId_;
    public String getCommandId() {
      return commandId_;
    }

    public int type_;
    public command_type getType() {
      return command_type.forNumber(type_);
    }

    public int genericType_;
    public generic_command_names getGenericType() {
      return generic_command_names.forNumber(genericType_);
    }

    public int zipsCommand_;
    public ZipsZcloud.zips_command_names getZipsCommand() {
      return ZipsZcloud.zips_command_names.forNumber(zipsCommand_);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zCommandHeader, Builder> {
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
          return new zCommandHeader();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "commandId_", "type_", command_type.internalGetVerifier(), "genericType_",
              generic_command_names.internalGetVerifier(), "zipsCommand_",
              ZipsZcloud.zips_command_names.internalGetVerifier()};
          String info =
              "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1008\u0000\u0002" +
              "\u100c\u0001\u0003\u100c\u0002\u0004\u100c\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zCommandHeader> parser = PARSER;
          if (parser == null) {
            synchronized (zCommandHeader.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zCommandHeader>(DEFAULT_INSTANCE);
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

    public static final zCommandHeader DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zCommandHeader();
      GeneratedMessageLite.registerDefaultInstance(zCommandHeader.class, DEFAULT_INSTANCE);
    }

    public static zCommandHeader getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<zCommandHeader> PARSER;
  }

  public static final class zCommand extends
      com.google.protobuf.GeneratedMessageLite<
          zCommand, zCommand.Builder> {
    private zCommand() {}
    public int bitField0_;
    public zCommandHeader header_;
    public zCommandHeader getHeader() {
      return header_ == null ? zCommandHeader.getDefaultInstance() : header_;
    }

    public zGeneralCommand generalCmd_;
    public zGeneralCommand getGeneralCmd() {
      return generalCmd_ == null ? zGeneralCommand.getDefaultInstance() : generalCmd_;
    }

    public ZipsZcloud.zIPSCommand zipsCmd_;
    public ZipsZcloud.zIPSCommand getZipsCmd() {
      return zipsCmd_ == null ? ZipsZcloud.zIPSCommand.getDefaultInstance() : zipsCmd_;
    }

    public static zCommand parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zCommand, Builder> {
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
          return new zCommand();
        case NEW_BUILDER:
          return new Builder();
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "header_", "generalCmd_", "zipsCmd_"};
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000\u0002" +
              "\u1009\u0001\u0003\u1009\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER: {
          com.google.protobuf.Parser<zCommand> parser = PARSER;
          if (parser == null) {
            synchronized (zCommand.class) {
              parser = PARSER;
              if (parser == null) {
                parser = new DefaultInstanceBasedParser<zCommand>(DEFAULT_INSTANCE);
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

    public static final zCommand DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zCommand();
      GeneratedMessageLite.registerDefaultInstance(zCommand.class, DEFAULT_INSTANCE);
    }

    public static volatile com.google.protobuf.Parser<zCommand> PARSER;
  }
}
