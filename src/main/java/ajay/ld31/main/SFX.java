package ajay.ld31.main;

import java.io.BufferedInputStream;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Plays the effect read from /res/<name>.wav on a thread of its own, so the game thread never
 * waits; each clip closes its line once it has stopped.
 */
public class SFX {
	public void play(String name) {
		// A thread per call lets play() return before any audio is read or a line is opened.
		new Thread(() -> {
			// The stream may close when this block ends, because Clip.open has already read all
			// the data into the clip.
			try (AudioInputStream sound = AudioSystem.getAudioInputStream(new BufferedInputStream(
					SFX.class.getResourceAsStream("/res/" + name + ".wav")))) {
				Clip clip = AudioSystem.getClip();
				// The listener is added before start(), so the STOP event cannot be missed.
				// Closing frees the line once playback ends.
				clip.addLineListener(e -> {
					if(e.getType() == LineEvent.Type.STOP) clip.close();
				});
				clip.open(sound);
				clip.start();
			} catch (UnsupportedAudioFileException | IOException | LineUnavailableException | IllegalArgumentException e) {
				// Without a sound device no line can be had; the game goes on silent.
				e.printStackTrace();
			}
		}).start();
	}
}
