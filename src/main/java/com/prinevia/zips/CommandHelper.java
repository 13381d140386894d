/*
 * Wraps a parsed protobuf zCommand and exposes its header fields and payload messages through
 * short getters. Instances come from raw bytes via getCommandHelper or from an already built
 * message.
 */
package com.prinevia.zips;

public class CommandHelper {
    public com.prinevia.zcloud.common.Zcloud.zCommand zCloudCommand;

    public CommandHelper(com.prinevia.zcloud.common.Zcloud.zCommand zCloudCommand) {
        this.zCloudCommand = zCloudCommand;
    }

    /**
     * Throws InvalidProtocolBufferException when the bytes are not a valid zCommand.
     */
    public static CommandHelper getCommandHelper(byte[] buff) throws com.google.protobuf.InvalidProtocolBufferException {
        com.prinevia.zcloud.common.Zcloud.zCommand zCloudCommand = com.prinevia.zcloud.common.Zcloud.zCommand.parseFrom(buff);
        return new CommandHelper(zCloudCommand);
    }

    public String getCommandId() {
        return zCloudCommand.getHeader().getCommandId();
    }
    public com.prinevia.zcloud.common.Zcloud.command_type getCommandType() {
        return zCloudCommand.getHeader().getType();
    }

    /**
     * Protobuf getters give a default instance rather than null for an unset message field, so
     * check the header type first.
     */
    public com.prinevia.zcloud.common.Zcloud.zGeneralCommand getGeneralCmd() {
        return zCloudCommand.getGeneralCmd();
    }
    public com.prinevia.zcloud.common.Zcloud.generic_command_names getGenericType() {
        return zCloudCommand.getHeader().getGenericType();

    }
    public com.prinevia.zips.zcloud.ZipsZcloud.zIPSCommand getZipsCmd() {
        return zCloudCommand.getZipsCmd();
    }
    public com.prinevia.zips.zcloud.ZipsZcloud.zips_command_names getZipsCommand() {
        return zCloudCommand.getHeader().getZipsCommand();
    }
}
