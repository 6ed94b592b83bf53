package com.raltavel.fastFoodMayhemLite;

class ObjectManager {
    
    static final int MAX_BLOCKS = 143;
    
    private static Block[] blockPool = new Block[MAX_BLOCKS];
    private static boolean[] blockInUse = new boolean[MAX_BLOCKS];
    
    static {
        for (int lcv = MAX_BLOCKS-1; lcv >= 0; lcv--) {
            blockPool[lcv] = new Block();
            blockInUse[lcv] = false;
        }
    }
    
    public static Block getBlock() {
        Block result = null;
        for (int lcv = MAX_BLOCKS-1; lcv >= 0; lcv--) {
            if (!blockInUse[lcv]) {
                result = blockPool[lcv];
                blockInUse[lcv] = true;
                break;
            }
        }
        if (result == null)System.err.println("ERROR: No more Blocks left!");
        return result;
    }
    
    public static void returnBlock(Block inBlock) {
        for (int lcv = MAX_BLOCKS-1; lcv >= 0; lcv--) {
            if (blockPool[lcv] == inBlock) {
                blockInUse[lcv] = false;
                return;
            }
        }
        System.err.println("ERROR: Could not find specified Block!");
    }
}
