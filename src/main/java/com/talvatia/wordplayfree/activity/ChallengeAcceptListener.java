/*
 * Turns a challenge id typed into a dialog into a running game. When the dialog button is clicked,
 * it fetches the paste with that id over XML-RPC, decodes the Base64 body to UTF-8 text and reads
 * it as one fixed sequence of tokens. The tokens give the round options, then the dictionary,
 * board, letters, letter values and word list that make up a Game, then the saved progress that
 * becomes a GameProgress. Both objects and the round options go into an Intent that starts
 * GameActivity for a result. Any failure only logs the exception and shows a short toast.
 */
package com.talvatia.wordplayfree.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import com.talvatia.wordplayfree.R;
import com.talvatia.wordplayfree.game.GameProgress;
import com.talvatia.wordplayfree.game.activity.GameActivity;
import com.talvatia.wordplayfree.generation.Game;
import com.talvatia.wordplayfree.generation.LetterGrid;
import com.talvatia.wordplayfree.settings.BoardDisplaySettings;
import com.talvatia.wordplayfree.settings.DictionarySettings;
import com.talvatia.wordplayfree.settings.GridSize;
import com.talvatia.wordplayfree.settings.MovementRules;
import com.talvatia.wordplayfree.settings.SettingsSnapshot;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

import xmlrpc.client.core.XmlRpcClient;

final class ChallengeAcceptListener implements DialogInterface.OnClickListener
{
  /**
   * Dialog field holding the challenge id the user typed; it is read once per click.
   */
  private final EditText input;
  private MenuActivity activity;

  ChallengeAcceptListener(MenuActivity activity, EditText input)
  {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Trimmed so spaces around a pasted id do not become part of the id sent to the server.
    String pasteId = input.getText().toString().trim();

    // decode the paste and metadata
    try
    {
      XmlRpcClient server = new XmlRpcClient("http://paste.pocoo.org/xmlrpc/");

      // pastes.getPaste takes the id as its single parameter and returns a struct, read here as a
      // map whose "code" entry holds the body.
      @SuppressWarnings("unchecked")
      Map<Object, Object> paste = (Map<Object, Object>) server.call("pastes.getPaste", new Object[]{ pasteId });
      // The paste body is the Base64 of the challenge text in UTF-8; the token layout below
      // applies to the decoded text.
      String code = new String(Base64.decode((String) paste.get("code"), Base64.NO_WRAP), StandardCharsets.UTF_8);
      // tokens are separated by non-breaking spaces
      StringTokenizer tok = new StringTokenizer(code, String.valueOf('\u00a0'));

      try
      {
        // the leading token is not used
        tok.nextToken();

        // Round options come first, in this exact order; they are not part of the Game and travel
        // as separate extras.
        final int timeLimit = Integer.parseInt(tok.nextToken());
        final boolean useScoring = Boolean.parseBoolean(tok.nextToken());
        final boolean useHotBlocks = Boolean.parseBoolean(tok.nextToken());
        final int hotBlockInterval = Integer.parseInt(tok.nextToken());
        final int hotBlockMultiplier = Integer.parseInt(tok.nextToken());

        // decode game
        String filename = tok.nextToken();
        int minWordLength = Integer.parseInt(tok.nextToken());
        int maxWordLength = Integer.parseInt(tok.nextToken());
        boolean useQuInsteadOfQ = Boolean.parseBoolean(tok.nextToken());
        int width = Integer.parseInt(tok.nextToken());
        int height = Integer.parseInt(tok.nextToken());
        boolean mayBend = Boolean.parseBoolean(tok.nextToken());
        boolean mayMoveDiagonally = Boolean.parseBoolean(tok.nextToken());
        boolean blocksMustBeAdjacent = Boolean.parseBoolean(tok.nextToken());
        // countTokens counts only the tokens not yet read, so the board must fit in what is left.
        // For example, a 5x5 board with 20 tokens remaining throws here instead of failing partway
        // through the loop. The product is widened to long so two large ints cannot wrap into a
        // small value, and negative sizes are rejected.
        if (width < 0 || height < 0 || (long) width * height > tok.countTokens())
          throw new IllegalArgumentException("invalid grid size: " + width + "x" + height);
        // Each cell takes one whole token, so a cell may hold more than one character.
        final String[] letters = new String[width * height];
        for (int i = 0; i < width * height; i++)
          letters[i] = tok.nextToken();
        int letterValuesCount = Integer.parseInt(tok.nextToken());
        Map<Character, Integer> letterValues = new TreeMap<Character, Integer>();
        for (int i = 0; i < letterValuesCount; i++)
        {
          // Only the first character of the token is used as the key, and a repeated letter
          // replaces its earlier value in the map.
          char letter = tok.nextToken().charAt(0);
          int value = Integer.parseInt(tok.nextToken());
          letterValues.put(letter, value);
        }
        int wordListSize = Integer.parseInt(tok.nextToken());
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < wordListSize; i++)
          words.add(tok.nextToken());
        // The two dictionary flags are always false, and the word count bounds are always 1 and
        // 10000; neither is read from the paste.
        final Game game = new Game(new SettingsSnapshot(new DictionarySettings(filename,
                                                                         new boolean[2],
                                                                         new int[]{ minWordLength, maxWordLength }),
                                                  new BoardDisplaySettings(new boolean[]{ useQuInsteadOfQ },
                                                                           new int[]{ width, height }),
                                                  new MovementRules(new boolean[]{ mayBend, mayMoveDiagonally, blocksMustBeAdjacent }),
                                                  new GridSize(new int[]{ 1, 10000 })),
                                 new LetterGrid(letters, width, height),
                                 letterValues,
                                 words);

        // decode progress
        int moveCount = Integer.parseInt(tok.nextToken());
        // All three counts come before any list, so the lists follow as blocks: found words, their
        // hot flags, hot block cells, then stamps.
        int foundWordCount = Integer.parseInt(tok.nextToken());
        int hotBlockCellCount = Integer.parseInt(tok.nextToken());
        // The stamp count is the third count in a row; the lists below must be read in the same
        // block order.
        int wordStampCount = Integer.parseInt(tok.nextToken());
        List<String> foundWords = new ArrayList<String>();
        for (int i = 0; i < foundWordCount; i++)
          foundWords.add(tok.nextToken());
        List<Boolean> hotFlags = new ArrayList<Boolean>();
        // Hot flags reuse the found word count, so flag i belongs to found word i.
        for (int i = 0; i < foundWordCount; i++)
          hotFlags.add(Boolean.parseBoolean(tok.nextToken()));
        List<Integer> hotBlockCells = new ArrayList<Integer>();
        for (int i = 0; i < hotBlockCellCount; i++)
          hotBlockCells.add(Integer.parseInt(tok.nextToken()));
        List<Integer> wordStamps = new ArrayList<Integer>();
        for (int i = 0; i < wordStampCount; i++)
          wordStamps.add(Integer.parseInt(tok.nextToken()));
        // the trailing token is not used
        tok.nextToken();
        // The unused trailing token is consumed before this point, so a paste that ends early
        // fails before any game is started.
        final GameProgress progress = new GameProgress(moveCount, foundWords, hotFlags, hotBlockCells, wordStamps);

        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("game", game);
        intent.putExtra("oldProgress", progress);
        intent.putExtra("timeLimit", timeLimit);
        intent.putExtra("useScoring", useScoring);
        intent.putExtra("useHotBlocks", useHotBlocks);
        intent.putExtra("hotBlockInterval", hotBlockInterval);
        intent.putExtra("hotBlockMultiplier", hotBlockMultiplier);
        // The menu activity receives the game's result under request code 200.
        activity.startActivityForResult(intent, 200);
      }
      catch (Exception e)
      {
        // This inner catch covers token and number parsing, such as running out of tokens or a
        // non-numeric count, and building the game objects.
        e.printStackTrace();
        Toast.makeText(activity, activity.getString(R.string.toastMessage_challengeAcceptFailed), Toast.LENGTH_SHORT).show();
      }
    }
    catch (Exception e)
    {
      // This outer catch covers the server call, a missing or non-string "code" entry, and Base64
      // decoding.
      e.printStackTrace();
      Toast.makeText(activity, activity.getString(R.string.toastMessage_challengeAcceptFailed), Toast.LENGTH_SHORT).show();
    }
  }
}
