package app.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Whether the user joined no contest in a match (isEmpty 1) or some (0): a row of contest_joined_in_a_match. */
@Entity(tableName = "contest_joined_in_a_match")
public class ContestRecord {
    @PrimaryKey
    public String mf;
    public int isEmpty;

    public ContestRecord(String mf, int isEmpty) {
        this.mf = mf;
        this.isEmpty = isEmpty;
    }
}
