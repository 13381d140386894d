package com.pelterel.dataguard.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "blacklist_table")
public class BlacklistURL
{
    /**
     * Left at 0 for new rows; the insert statement turns 0 into NULL so SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    public int blacklistId;
    public String getBlockURL()
    {
        return blockURL;
    }

    public void setBlockURL(String blockURL)
    {
        this.blockURL = blockURL;
    }

    public String blockURL;

    public BlacklistURL(@NonNull String blockURL)
    {
        this.blockURL = blockURL;
    }

    public BlacklistURL()
    {
    }
    public String bacupStrField;
    public long bacupField1;
    public int bacupField2;
}
