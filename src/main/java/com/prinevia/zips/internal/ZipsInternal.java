package com.prinevia.zips.internal;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;

public final class ZipsInternal {
  private ZipsInternal() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public interface ApkInformationOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    boolean hasIsMalware();
    boolean getIsMalware();

    boolean hasMalwareName();
    String getMalwareName();
    com.google.protobuf.ByteString
        getMalwareNameBytes();

    boolean hasApkHash();
    java.lang.String getApkHash();
    com.google.protobuf.ByteString
        getApkHashBytes();

    boolean hasApplicationRiskScale();
    int getApplicationRiskScale();

    boolean hasApkSource();
    scan_categories getApkSource();

    boolean hasApkPackageName();
    java.lang.String getApkPackageName();
    com.google.protobuf.ByteString
        getApkPackageNameBytes();

    boolean hasApkPath();
    java.lang.String getApkPath();
    com.google.protobuf.ByteString
        getApkPathBytes();

    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }
  public  static final class ApkInformation extends
      com.google.protobuf.GeneratedMessageLite<
          ApkInformation, ApkInformation.Builder> implements
      ApkInformationOrBuilder {
    private ApkInformation() {
      malwareName_ = "";
      apkHash_ = "";
      apkPackageName_ = "";
      apkPath_ = "";
    }
    public int bitField0_;
    public static final int IS_MALWARE_FIELD_NUMBER = 1;
    public boolean isMalware_;
    public boolean hasIsMalware() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public boolean getIsMalware() {
      return isMalware_;
    }
    private void setIsMalware(boolean value) {
      bitField0_ |= 0x00000001;
      isMalware_ = value;
    }
    private void clearIsMalware() {
      bitField0_ = (bitField0_ & ~0x00000001);
      isMalware_ = false;
    }

    public static final int MALWARE_NAME_FIELD_NUMBER = 2;
    public String malwareName_;
    public boolean hasMalwareName() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getMalwareName() {
      return malwareName_;
    }
    public com.google.protobuf.ByteString
        getMalwareNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(malwareName_);
    }
    private void setMalwareName(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000002;
      malwareName_ = value;
    }
    private void clearMalwareName() {
      bitField0_ = (bitField0_ & ~0x00000002);
      malwareName_ = getDefaultInstance().getMalwareName();
    }
    private void setMalwareNameBytes(
        com.google.protobuf.ByteString value) {
      malwareName_ = value.toStringUtf8();
      bitField0_ |= 0x00000002;
    }

    public static final int APK_HASH_FIELD_NUMBER = 3;
    public String apkHash_;
    public boolean hasApkHash() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public java.lang.String getApkHash() {
      return apkHash_;
    }
    public com.google.protobuf.ByteString
        getApkHashBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(apkHash_);
    }
    private void setApkHash(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000004;
      apkHash_ = value;
    }
    private void clearApkHash() {
      bitField0_ = (bitField0_ & ~0x00000004);
      apkHash_ = getDefaultInstance().getApkHash();
    }
    private void setApkHashBytes(
        com.google.protobuf.ByteString value) {
      apkHash_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int APPLICATION_RISK_SCALE_FIELD_NUMBER = 4;
    public int applicationRiskScale_;
    public boolean hasApplicationRiskScale() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getApplicationRiskScale() {
      return applicationRiskScale_;
    }
    private void setApplicationRiskScale(int value) {
      bitField0_ |= 0x00000008;
      applicationRiskScale_ = value;
    }
    private void clearApplicationRiskScale() {
      bitField0_ = (bitField0_ & ~0x00000008);
      applicationRiskScale_ = 0;
    }

    public static final int APK_SOURCE_FIELD_NUMBER = 5;
    public int apkSource_;
    public boolean hasApkSource() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public scan_categories getApkSource() {
      scan_categories result = scan_categories.forNumber(apkSource_);
      return result == null ? scan_categories.CATEGORY_DOWNLOADED : result;
    }
    private void setApkSource(scan_categories value) {
      apkSource_ = value.getNumber();
      bitField0_ |= 0x00000010;
    }
    private void clearApkSource() {
      bitField0_ = (bitField0_ & ~0x00000010);
      apkSource_ = 0;
    }

    public static final int APK_PACKAGE_NAME_FIELD_NUMBER = 6;
    public String apkPackageName_;
    public boolean hasApkPackageName() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public java.lang.String getApkPackageName() {
      return apkPackageName_;
    }
    public com.google.protobuf.ByteString
        getApkPackageNameBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(apkPackageName_);
    }
    private void setApkPackageName(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000020;
      apkPackageName_ = value;
    }
    private void clearApkPackageName() {
      bitField0_ = (bitField0_ & ~0x00000020);
      apkPackageName_ = getDefaultInstance().getApkPackageName();
    }
    private void setApkPackageNameBytes(
        com.google.protobuf.ByteString value) {
      apkPackageName_ = value.toStringUtf8();
      bitField0_ |= 0x00000020;
    }

    public static final int APK_PATH_FIELD_NUMBER = 7;
    public String apkPath_;
    public boolean hasApkPath() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public java.lang.String getApkPath() {
      return apkPath_;
    }
    public com.google.protobuf.ByteString
        getApkPathBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(apkPath_);
    }
    private void setApkPath(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000040;
      apkPath_ = value;
    }
    private void clearApkPath() {
      bitField0_ = (bitField0_ & ~0x00000040);
      apkPath_ = getDefaultInstance().getApkPath();
    }
    private void setApkPathBytes(
        com.google.protobuf.ByteString value) {
      apkPath_ = value.toStringUtf8();
      bitField0_ |= 0x00000040;
    }

    public static ApkInformation parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ApkInformation parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ApkInformation parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ApkInformation parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ApkInformation parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ApkInformation parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ApkInformation parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ApkInformation parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ApkInformation parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ApkInformation parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ApkInformation parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ApkInformation parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ApkInformation prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ApkInformation, Builder> implements
        ApkInformationOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      public boolean hasIsMalware() {
        return instance.hasIsMalware();
      }
      public boolean getIsMalware() {
        return instance.getIsMalware();
      }
      public Builder setIsMalware(boolean value) {
        copyOnWrite();
        instance.setIsMalware(value);
        return this;
      }
      public Builder clearIsMalware() {
        copyOnWrite();
        instance.clearIsMalware();
        return this;
      }

      public boolean hasMalwareName() {
        return instance.hasMalwareName();
      }
      public String getMalwareName() {
        return instance.getMalwareName();
      }
      public com.google.protobuf.ByteString
          getMalwareNameBytes() {
        return instance.getMalwareNameBytes();
      }
      public Builder setMalwareName(
          String value) {
        copyOnWrite();
        instance.setMalwareName(value);
        return this;
      }
      public Builder clearMalwareName() {
        copyOnWrite();
        instance.clearMalwareName();
        return this;
      }
      public Builder setMalwareNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setMalwareNameBytes(value);
        return this;
      }

      public boolean hasApkHash() {
        return instance.hasApkHash();
      }
      public java.lang.String getApkHash() {
        return instance.getApkHash();
      }
      public com.google.protobuf.ByteString
          getApkHashBytes() {
        return instance.getApkHashBytes();
      }
      public Builder setApkHash(
          java.lang.String value) {
        copyOnWrite();
        instance.setApkHash(value);
        return this;
      }
      public Builder clearApkHash() {
        copyOnWrite();
        instance.clearApkHash();
        return this;
      }
      public Builder setApkHashBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setApkHashBytes(value);
        return this;
      }

      public boolean hasApplicationRiskScale() {
        return instance.hasApplicationRiskScale();
      }
      public int getApplicationRiskScale() {
        return instance.getApplicationRiskScale();
      }
      public Builder setApplicationRiskScale(int value) {
        copyOnWrite();
        instance.setApplicationRiskScale(value);
        return this;
      }
      public Builder clearApplicationRiskScale() {
        copyOnWrite();
        instance.clearApplicationRiskScale();
        return this;
      }

      public boolean hasApkSource() {
        return instance.hasApkSource();
      }
      public scan_categories getApkSource() {
        return instance.getApkSource();
      }
      public Builder setApkSource(scan_categories value) {
        copyOnWrite();
        instance.setApkSource(value);
        return this;
      }
      public Builder clearApkSource() {
        copyOnWrite();
        instance.clearApkSource();
        return this;
      }

      public boolean hasApkPackageName() {
        return instance.hasApkPackageName();
      }
      public java.lang.String getApkPackageName() {
        return instance.getApkPackageName();
      }
      public com.google.protobuf.ByteString
          getApkPackageNameBytes() {
        return instance.getApkPackageNameBytes();
      }
      public Builder setApkPackageName(
          java.lang.String value) {
        copyOnWrite();
        instance.setApkPackageName(value);
        return this;
      }
      public Builder clearApkPackageName() {
        copyOnWrite();
        instance.clearApkPackageName();
        return this;
      }
      public Builder setApkPackageNameBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setApkPackageNameBytes(value);
        return this;
      }

      public boolean hasApkPath() {
        return instance.hasApkPath();
      }
      public java.lang.String getApkPath() {
        return instance.getApkPath();
      }
      public com.google.protobuf.ByteString
          getApkPathBytes() {
        return instance.getApkPathBytes();
      }
      public Builder setApkPath(
          java.lang.String value) {
        copyOnWrite();
        instance.setApkPath(value);
        return this;
      }
      public Builder clearApkPath() {
        copyOnWrite();
        instance.clearApkPath();
        return this;
      }
      public Builder setApkPathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setApkPathBytes(value);
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ApkInformation();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
              "bitField0_", "isMalware_", "malwareName_", "apkHash_", "applicationRiskScale_",
              "apkSource_", scan_categories.internalGetVerifier(), "apkPackageName_", "apkPath_"};
          // Encoded field layout read by the lite runtime schema
          String info =
              "\u0001\u0007\0\u0001\u0001\u0007\u0007\0\0\0\u0001\u1007\0\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1004\u0003\u0005\u100c\u0004\u0006\u1008\u0005\u0007\u1008\u0006";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<ApkInformation> parser = PARSER;
          if (parser == null) {
            synchronized (ApkInformation.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ApkInformation>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
    }
    throw new UnsupportedOperationException();
  }


    public static final ApkInformation DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ApkInformation();
      GeneratedMessageLite.registerDefaultInstance(ApkInformation.class, DEFAULT_INSTANCE);
    }

    public static ApkInformation getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<ApkInformation> PARSER;

    public static com.google.protobuf.Parser<ApkInformation> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface zIPSCommandOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }
  public  static final class zIPSCommand extends
      com.google.protobuf.GeneratedMessageLite<
          zIPSCommand, zIPSCommand.Builder> implements
      zIPSCommandOrBuilder {
    private zIPSCommand() {
    }
    public static zIPSCommand parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static zIPSCommand parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static zIPSCommand parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static zIPSCommand parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static zIPSCommand parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static zIPSCommand parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static zIPSCommand parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static zIPSCommand parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static zIPSCommand parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static zIPSCommand parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static zIPSCommand parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static zIPSCommand parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(zIPSCommand prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zIPSCommand, Builder> implements
        zIPSCommandOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new zIPSCommand();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\0", null);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<zIPSCommand> parser = PARSER;
          if (parser == null) {
            synchronized (zIPSCommand.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<zIPSCommand>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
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

    public static com.google.protobuf.Parser<zIPSCommand> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface zIPSEventOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    @Override
    boolean isInitialized();
  }
  public  static final class zIPSEvent extends
      com.google.protobuf.GeneratedMessageLite<
          zIPSEvent, zIPSEvent.Builder> implements
      zIPSEventOrBuilder {
    private zIPSEvent() {
    }

    public static zIPSEvent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static zIPSEvent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static zIPSEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static zIPSEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static zIPSEvent parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static zIPSEvent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static zIPSEvent parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static zIPSEvent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static zIPSEvent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static zIPSEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static zIPSEvent parseFrom(java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static zIPSEvent parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(zIPSEvent prototype) {
      return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          zIPSEvent, Builder> implements
        zIPSEventOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new zIPSEvent();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
          return newMessageInfo(DEFAULT_INSTANCE, "\u0001\0", null);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<zIPSEvent> parser = PARSER;
          if (parser == null) {
            synchronized (zIPSEvent.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<zIPSEvent>(DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
    }
    throw new UnsupportedOperationException();
  }


    public static final zIPSEvent DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new zIPSEvent();
      GeneratedMessageLite.registerDefaultInstance(zIPSEvent.class, DEFAULT_INSTANCE);
    }

    public static zIPSEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static volatile com.google.protobuf.Parser<zIPSEvent> PARSER;

    public static com.google.protobuf.Parser<zIPSEvent> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public enum AgentType
      implements com.google.protobuf.Internal.EnumLite {
    EMBEDDED(1),
    ZIPS_CLIENT(2),
    EXTENSION(3),
    DUMMY_CLIENT_4(4),
    DUMMY_CLIENT_5(5),
    ;

    public static final int EMBEDDED_VALUE = 1;
    public static final int ZIPS_CLIENT_VALUE = 2;
    public static final int EXTENSION_VALUE = 3;
    public static final int DUMMY_CLIENT_4_VALUE = 4;
    public static final int DUMMY_CLIENT_5_VALUE = 5;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AgentType valueOf(int value) {
      return forNumber(value);
    }

    public static AgentType forNumber(int value) {
      switch (value) {
        case 1: return EMBEDDED;
        case 2: return ZIPS_CLIENT;
        case 3: return EXTENSION;
        case 4: return DUMMY_CLIENT_4;
        case 5: return DUMMY_CLIENT_5;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<AgentType>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        AgentType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<AgentType>() {
            @Override
            public AgentType findValueByNumber(int number) {
              return AgentType.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return AgentTypeVerifier.INSTANCE;
    }

    public static final class AgentTypeVerifier implements
             com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new AgentTypeVerifier();
        @Override
        public boolean isInRange(int number) {
          return AgentType.forNumber(number) != null;
        }
      };

    public final int value;

    private AgentType(int value) {
      this.value = value;
    }
  }

  public enum OS
      implements com.google.protobuf.Internal.EnumLite {
    ANDROID_DEVICE(1),
    IOS_DEVICE(2),
    WINDOWS_PHONE(3),
    ;

    public static final int ANDROID_DEVICE_VALUE = 1;
    public static final int IOS_DEVICE_VALUE = 2;
    public static final int WINDOWS_PHONE_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static OS valueOf(int value) {
      return forNumber(value);
    }

    public static OS forNumber(int value) {
      switch (value) {
        case 1: return ANDROID_DEVICE;
        case 2: return IOS_DEVICE;
        case 3: return WINDOWS_PHONE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<OS>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        OS> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<OS>() {
            @Override
            public OS findValueByNumber(int number) {
              return OS.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return OSVerifier.INSTANCE;
    }

    public static final class OSVerifier implements
             com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new OSVerifier();
        @Override
        public boolean isInRange(int number) {
          return OS.forNumber(number) != null;
        }
      };

    public final int value;

    private OS(int value) {
      this.value = value;
    }
  }

  public enum DeviceArchitecture
      implements com.google.protobuf.Internal.EnumLite {
    X86(1),
    ARM(2),
    ARMv7R(3),
    ;

    public static final int X86_VALUE = 1;
    public static final int ARM_VALUE = 2;
    public static final int ARMv7R_VALUE = 3;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static DeviceArchitecture valueOf(int value) {
      return forNumber(value);
    }

    public static DeviceArchitecture forNumber(int value) {
      switch (value) {
        case 1: return X86;
        case 2: return ARM;
        case 3: return ARMv7R;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<DeviceArchitecture>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        DeviceArchitecture> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<DeviceArchitecture>() {
            @Override
            public DeviceArchitecture findValueByNumber(int number) {
              return DeviceArchitecture.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return DeviceArchitectureVerifier.INSTANCE;
    }

    public static final class DeviceArchitectureVerifier implements
             com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new DeviceArchitectureVerifier();
        @Override
        public boolean isInRange(int number) {
          return DeviceArchitecture.forNumber(number) != null;
        }
      };

    public final int value;

    private DeviceArchitecture(int value) {
      this.value = value;
    }
  }

  public enum location_type
      implements com.google.protobuf.Internal.EnumLite {
    STREET_LEVEL(0),
    CITY_LEVEL(1),
    COUNTRY_STATE_LEVEL(2),
    ;

    public static final int STREET_LEVEL_VALUE = 0;
    public static final int CITY_LEVEL_VALUE = 1;
    public static final int COUNTRY_STATE_LEVEL_VALUE = 2;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static location_type valueOf(int value) {
      return forNumber(value);
    }

    public static location_type forNumber(int value) {
      switch (value) {
        case 0: return STREET_LEVEL;
        case 1: return CITY_LEVEL;
        case 2: return COUNTRY_STATE_LEVEL;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<location_type>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        location_type> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<location_type>() {
            @Override
            public location_type findValueByNumber(int number) {
              return location_type.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return location_typeVerifier.INSTANCE;
    }

    public static final class location_typeVerifier implements
             com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new location_typeVerifier();
        @Override
        public boolean isInRange(int number) {
          return location_type.forNumber(number) != null;
        }
      };

    public final int value;

    private location_type(int value) {
      this.value = value;
    }
  }

  public enum file_type
      implements com.google.protobuf.Internal.EnumLite {
    ZEE(0),
    BIN(1),
    ;

    public static final int ZEE_VALUE = 0;
    public static final int BIN_VALUE = 1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static file_type valueOf(int value) {
      return forNumber(value);
    }

    public static file_type forNumber(int value) {
      switch (value) {
        case 0: return ZEE;
        case 1: return BIN;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<file_type>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        file_type> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<file_type>() {
            @Override
            public file_type findValueByNumber(int number) {
              return file_type.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return file_typeVerifier.INSTANCE;
    }

    public static final class file_typeVerifier implements
             com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new file_typeVerifier();
        @Override
        public boolean isInRange(int number) {
          return file_type.forNumber(number) != null;
        }
      };

    public final int value;

    private file_type(int value) {
      this.value = value;
    }
  }

  public enum NativeState
      implements com.google.protobuf.Internal.EnumLite {
    DETECTION_ENGINE_RUNNING(1),
    DETECTION_ENGINE_NOT_RUNNING(2),
    ZDAEMON_RUNNING(3),
    DETECTION_ENGINE_UPDATING(4),
    DETECTION_ENGINE_FAIL_TO_START(5),
    ;

    public static final int DETECTION_ENGINE_RUNNING_VALUE = 1;
    public static final int DETECTION_ENGINE_NOT_RUNNING_VALUE = 2;
    public static final int ZDAEMON_RUNNING_VALUE = 3;
    public static final int DETECTION_ENGINE_UPDATING_VALUE = 4;
    public static final int DETECTION_ENGINE_FAIL_TO_START_VALUE = 5;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static NativeState valueOf(int value) {
      return forNumber(value);
    }

    public static NativeState forNumber(int value) {
      switch (value) {
        case 1: return DETECTION_ENGINE_RUNNING;
        case 2: return DETECTION_ENGINE_NOT_RUNNING;
        case 3: return ZDAEMON_RUNNING;
        case 4: return DETECTION_ENGINE_UPDATING;
        case 5: return DETECTION_ENGINE_FAIL_TO_START;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<NativeState>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        NativeState> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<NativeState>() {
            @Override
            public NativeState findValueByNumber(int number) {
              return NativeState.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return NativeStateVerifier.INSTANCE;
    }

    public static final class NativeStateVerifier implements
             com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new NativeStateVerifier();
        @Override
        public boolean isInRange(int number) {
          return NativeState.forNumber(number) != null;
        }
      };

    public final int value;

    private NativeState(int value) {
      this.value = value;
    }
  }

  public enum scan_categories
      implements com.google.protobuf.Internal.EnumLite {
    CATEGORY_DOWNLOADED(0),
    CATEGORY_INSTALLED(1),
    ;

    public static final int CATEGORY_DOWNLOADED_VALUE = 0;
    public static final int CATEGORY_INSTALLED_VALUE = 1;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static scan_categories valueOf(int value) {
      return forNumber(value);
    }

    public static scan_categories forNumber(int value) {
      switch (value) {
        case 0: return CATEGORY_DOWNLOADED;
        case 1: return CATEGORY_INSTALLED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<scan_categories>
        internalGetValueMap() {
      return internalValueMap;
    }
    public static final com.google.protobuf.Internal.EnumLiteMap<
        scan_categories> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<scan_categories>() {
            @Override
            public scan_categories findValueByNumber(int number) {
              return scan_categories.forNumber(number);
            }
          };

    public static com.google.protobuf.Internal.EnumVerifier
        internalGetVerifier() {
      return scan_categoriesVerifier.INSTANCE;
    }

    public static final class scan_categoriesVerifier implements
             com.google.protobuf.Internal.EnumVerifier {
        public static final com.google.protobuf.Internal.EnumVerifier INSTANCE = new scan_categoriesVerifier();
        @Override
        public boolean isInRange(int number) {
          return scan_categories.forNumber(number) != null;
        }
      };

    public final int value;

    private scan_categories(int value) {
      this.value = value;
    }
  }
}
