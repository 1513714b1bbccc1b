import javax.microedition.rms.RecordStore;

class SaveStore {
    private static RecordStore save;
    // Parse an integer from a byte array.
    static int parseInt(byte[] a) {
        int n = 0;
        for (int i = (a[0] == '-') ? 1 : 0; i < a.length; i++) {
            n = (n * 10) + (a[i] - 48);
        }
        return (a[0] == '-') ? -n : n;
    }
    // Load data from the RecordStore.
    public static GameData load(GameData data) {
        byte[] a = new byte[1];
        try {
            // Opens the store, creating it if absent; each load and save closes it again.
            save = RecordStore.openRecordStore("AstplMagicBall60", true);
            // initialize 13 records
            int r = save.getNumRecords();
            // A store with fewer than 12 records is treated as fresh: blank one-byte records are
            // added, defaults set and saved, and runningScore -1 marks that no saved data was read.
            if (r < 12) {
                a[0] = 0;
                for (int i = 0; i <= (12 - r); i++) {
                    save.addRecord(a, 0, 1);
                }
                save.closeRecordStore();
                // setting default values
                data.resetAll();
                data.runningScore = -1;
                save(data);
            } else {
                // Records 1-4 hold decimal text; records 5-12 hold a single raw byte each, with 0
                // as false for the flags.
                data.highScore = parseInt(save.getRecord(1));
                data.level = parseInt(save.getRecord(2));
                data.bestRunningScore = parseInt(save.getRecord(3));
                data.runningScore = parseInt(save.getRecord(4));
                data.ballIndex = save.getRecord(5)[0];
                if (save.getRecord(6)[0] == 0) data.bonusRound = false; // bonus round
                else data.bonusRound = true;
                data.state = save.getRecord(7)[0];
                data.ballSlot = save.getRecord(8)[0];
                data.secondBallSlot = save.getRecord(9)[0];
                data.pickedSlot = save.getRecord(10)[0];
                if (save.getRecord(11)[0] == 0) data.soundDisabled = false;
                else data.soundDisabled = true;
                if (save.getRecord(12)[0] == 0) data.musicDisabled = false;
                else data.musicDisabled = true;
                save.closeRecordStore();
            }
        } catch (Exception e) { }
        return (data);
    }
    // Save recorded game status.
    public static void save(GameData data) {
        byte a[] = null;
        try {
            save = RecordStore.openRecordStore("AstplMagicBall60", true);
            // high score
            a = String.valueOf(data.highScore).getBytes();
            save.setRecord(1, a, 0, a.length);
            // level
            a = String.valueOf(data.level).getBytes();
            save.setRecord(2, a, 0, a.length);
            // best running score
            a = String.valueOf(data.bestRunningScore).getBytes();
            save.setRecord(3, a, 0, a.length);
            // running score
            a = String.valueOf(data.runningScore).getBytes();
            save.setRecord(4, a, 0, a.length);
            // *** Save Single bytes ***
            // ball animation
            a[0] = data.ballIndex;
            save.setRecord(5, a, 0, 1);
            // bonus round?
            if (data.bonusRound) a[0] = 1;
            else a[0] = 0;
            save.setRecord(6, a, 0, 1);
            // the game state is stored.
            a[0] = data.state;
            save.setRecord(7, a, 0, 1);
            a[0] = data.ballSlot;
            save.setRecord(8, a, 0, 1);
            a[0] = data.secondBallSlot;
            save.setRecord(9, a, 0, 1);
            a[0] = data.pickedSlot;
            save.setRecord(10, a, 0, 1);
            // sound disabled?
            if (data.soundDisabled) a[0] = 1;
            else a[0] = 0;
            save.setRecord(11, a, 0, 1);
            // music disabled?
            if (data.musicDisabled) a[0] = 1;
            else a[0] = 0;
            save.setRecord(12, a, 0, 1);
        } catch (Exception e) { }
        finally {
            try { save.closeRecordStore(); } catch (Exception e) { }
        }
    }
}
